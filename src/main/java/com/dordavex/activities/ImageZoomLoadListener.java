package com.dordavex.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageZoomLoadListener extends com.androidquery.callback.BitmapAjaxCallback {
	final ImageZoomActivity activity;
	
	ImageZoomLoadListener(ImageZoomActivity activity){
    	this.activity = activity;
    }
	
    @Override
    public void callback(String str,
    		ImageView zoomImage,
    		Bitmap bitMap, com.androidquery.callback.AjaxStatus opt) {
    		zoomImage.setImageBitmap(bitMap);
    		this.activity.progressBar.setVisibility(ImageView.GONE);
   }
  }
