/*
 * Receives the AQuery result for a gallery page, puts the bitmap into the image view and makes the
 * TouchImageView visible. A null bitmap leaves the view empty but still visible.
 */
package com.dordavex.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dordavex.utils.TouchImageView;

class GalleryImageLoadListener extends com.androidquery.callback.BitmapAjaxCallback {
    final ClubGalleryPagerAdapter adapter;
    private final TouchImageView touchView;

    GalleryImageLoadListener(ClubGalleryPagerAdapter adapter, TouchImageView touchView) {
        this.adapter = adapter;
        this.touchView = touchView;
    }

    @Override
    public void callback(String imageUri, ImageView view,
                               Bitmap loadedImage, com.androidquery.callback.AjaxStatus loadedFrom) {

        view.setImageBitmap(loadedImage);
        touchView.setVisibility(View.VISIBLE);
    }
}
