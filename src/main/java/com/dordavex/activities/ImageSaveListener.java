/*
 * Handles a finished image load for a wall post: it re-enables posting, saves the bitmap as a JPEG
 * on external storage, records its path on the activity and shows the rotated preview.
 */
package com.dordavex.activities;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class ImageSaveListener extends com.androidquery.callback.BitmapAjaxCallback {
	final GolferWallPostActivity activity;
	ImageSaveListener(GolferWallPostActivity activity){
		this.activity = activity;
	}
	@Override
	public void callback(String uri, ImageView imgView, Bitmap loadedImage, com.androidquery.callback.AjaxStatus status){
		// set loading image flag
		this.activity.isLoadingImage = false;				
		// Posting is re-enabled before the save, so it stays on even when saving fails.
		this.activity.postButton.setEnabled(true);

		// One fixed file is reused, so each new image replaces the last one.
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
				// When compress fails, imagePath keeps its previous value, and rotateAndShowImage
				// receives that older path.
				this.activity.imagePath = file.getPath();
			}

			fos.flush();
			fos.close();
			this.activity.rotateAndShowImage(this.activity.imagePath,imgView);
			this.activity.imageLoadingBar.setVisibility(View.GONE);
		} catch (FileNotFoundException e) {
			// the image could not be saved for the post: the preview and the loading bar go
			e.printStackTrace();
			this.activity.hideImagePreview();
		} catch (Exception e) {
			// also when no image came (loadedImage is null)
			e.printStackTrace();
			this.activity.hideImagePreview();
		}
	}
}
