/*
 * Stores the name and path of one club photo. On a tap it starts ImageZoomActivity with them as
 * extras, the name URL-encoded and the path passed as given.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.View;

import com.dordavex.utils.ViewUtils;

/**
 * Opens the club's photo in the zoom screen.
 */
class PhotoClickListener implements View.OnClickListener {
    final ClubActivity activity;
    private final String imageName;
    private final String imagePath;

    PhotoClickListener(ClubActivity activity, String imageName, String imagePath) {
        this.activity = activity;
        this.imageName = imageName;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ImageZoomActivity.class);
        // Encoded as the club page encodes it for the smaller photo.
        intent.putExtra("imageName", ViewUtils.encodeUrl(imageName));
        intent.putExtra("imagePath", imagePath);
        activity.startActivity(intent);
    }
}
