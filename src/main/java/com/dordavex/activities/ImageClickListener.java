/*
 * Opens ImageZoomActivity for one image when its view is tapped, passing the name and path this
 * listener was built with as the extras "imageName" and "imagePath".
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final MyFriendDetailsActivity activity;
    private final String imageName;
    private final String imagePath;

    ImageClickListener(MyFriendDetailsActivity activity, String imageName, String imagePath) {
        this.activity = activity;
        this.imageName = imageName;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context,
                ImageZoomActivity.class);
        intent.putExtra("imageName", imageName);
        intent.putExtra("imagePath", imagePath);
        activity.startActivity(intent);
    }
}
