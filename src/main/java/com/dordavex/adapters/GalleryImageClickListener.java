/*
 * Handles a tap on a gallery image. It shows a progress dialog, stores it on the adapter, and
 * starts GalleryLoadTask with the image id and then the club id.
 */
package com.dordavex.adapters;

import android.app.ProgressDialog;
import android.view.View;

import com.dordavex.R;
import com.dordavex.model.ClubImage;

class GalleryImageClickListener implements View.OnClickListener {
    final ClubGalleryPagerAdapter adapter;
    private final ClubImage image;

    GalleryImageClickListener(ClubGalleryPagerAdapter adapter, ClubImage image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        adapter.progressDialog = ProgressDialog.show(
                adapter.context, "",
                adapter.context.getString(R.string.general_loading));
        new GalleryLoadTask(adapter).execute(
                new String[]{image.getImageId(), image.getClubId()});
    }
}
