package com.dordavex.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageZoomLoadListener extends com.a.b.d {
	final ImageZoomActivity activity;
	
	ImageZoomLoadListener(ImageZoomActivity activity){
    	this.activity = activity;
    }
	
    @Override
    public void a(String str,
    		ImageView zoomImage,
    		Bitmap bitMap, com.a.b.c opt) {
    		zoomImage.setImageBitmap(bitMap);
    		this.activity.progressBar.setVisibility(ImageView.GONE);
   }
  }
