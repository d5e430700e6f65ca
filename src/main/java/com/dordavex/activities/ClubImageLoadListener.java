/*
 * An AQuery bitmap callback that, once a club image finishes loading, sets the returned bitmap on
 * the ImageView it was requested for.
 */
package com.dordavex.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ClubImageLoadListener extends com.androidquery.callback.BitmapAjaxCallback {
    final ClubActivity activity;

    ClubImageLoadListener(ClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String imageUri, ImageView view, Bitmap loadedImage, com.androidquery.callback.AjaxStatus status) {
        // The load status is not checked, so whatever bitmap arrives is shown as is.
        view.setImageBitmap(loadedImage);
    }
}
