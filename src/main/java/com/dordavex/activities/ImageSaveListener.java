package com.dordavex.activities;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageSaveListener extends com.androidquery.callback.BitmapAjaxCallback {
	final GolferWallPostActivity activity;
	ImageSaveListener(GolferWallPostActivity activity){
		this.activity = activity;
	}
	@Override
	public void callback(String uri, ImageView imgView, Bitmap loadedImage, com.androidquery.callback.AjaxStatus opt){
		// set loading image flag
		this.activity.isLoadingImage = false;				
		this.activity.postButton.setEnabled(true);

		File file = new File(
				Environment.getExternalStorageDirectory(),"image.jpg");
		// if file exists, delete file before create.
		if (file.exists()) {
			file.delete();
		}

		try {
			FileOutputStream fos = new FileOutputStream(file);

			boolean isImageSaved = loadedImage.compress(
					Bitmap.CompressFormat.JPEG, 75, fos);

			// if file save completely, then set image path.
			if (isImageSaved) {
				this.activity.imagePath = file.getPath();
			}

			fos.flush();
			fos.close();
			this.activity.rotateAndShowImage(this.activity.imagePath,imgView);
			this.activity.imageLoadingBar.setVisibility(TextView.GONE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
