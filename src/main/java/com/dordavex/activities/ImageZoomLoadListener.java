/*
 * Puts the loaded bitmap into the zoom image and hides the activity's progress bar once loading
 * ends.
 */
package com.dordavex.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageZoomLoadListener extends com.androidquery.callback.BitmapAjaxCallback {
	final ImageZoomActivity activity;
	
	ImageZoomLoadListener(ImageZoomActivity activity){
    	this.activity = activity;
    }
	
    @Override
    public void callback(String url,
    		ImageView zoomImage,
    		Bitmap bitmap, com.androidquery.callback.AjaxStatus status) {
    		zoomImage.setImageBitmap(bitmap);
    		// The progress bar is hidden whatever the load status.
    		this.activity.progressBar.setVisibility(View.GONE);
   }
  }
