package com.dordavex.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ClubImageLoadListener extends com.a.b.d {
    final ClubActivity activity;

    ClubImageLoadListener(ClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, ImageView view, Bitmap loadedImage, com.a.b.c coOptions) {
        // Puts the bitmap into the view it was requested for; nothing is saved here.
        view.setImageBitmap(loadedImage);
    }
}
