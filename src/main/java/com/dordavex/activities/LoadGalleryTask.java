/*
 * Loads a friend's image gallery off the UI thread and shows it in the activity's pager.
 * doInBackground fetches the images by the friend's encrypted id, and onPostExecute passes the
 * list to onGalleryLoaded. That method updates the activity's galleryLoaded and galleryAdapter
 * fields and its progress and pager views. friendModel must already be set when the task is
 * executed.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.adapters.ClubGalleryPagerAdapter;
import com.dordavex.model.ClubImage;
import com.dordavex.model.ViewLayouts;
import com.dordavex.utils.APIUtil;

import java.util.List;

class LoadGalleryTask extends AsyncTask<Void, Void, List<ClubImage>> {
    final MyFriendDetailsActivity activity;

    LoadGalleryTask(MyFriendDetailsActivity activity) {
        this.activity = activity;
    }

    protected List<ClubImage> loadGalleryInBackground(Void... params) {
        return APIUtil.fetchUserGalleries(activity.friendModel.getEncryptedId(), activity.context);
    }

    protected void onGalleryLoaded(List<ClubImage> result) {
        // Scrolls down only while LoadEquipmentTask has not yet set equipmentLoaded.
        if (!activity.equipmentLoaded)
            activity.scrollDown();

        activity.galleryProgress.setVisibility(View.GONE);
        // galleryLoaded is set before any adapter exists, so it marks that the fetch finished, not
        // that images were shown.
        activity.galleryLoaded = true;
        // A non-empty list gets a fresh pager adapter; an empty one hides the pager, shows the
        // empty-gallery message and resizes the gallery frame.
        if (result.size() > 0) {
            activity.galleryAdapter = new ClubGalleryPagerAdapter(activity, result, activity.context);
            activity.clubPager.setAdapter(activity.galleryAdapter);
        } else {
            TextView emptyTV = (TextView) activity.findViewById(R.id.emptyMsgGallryTV);
            emptyTV.setVisibility(View.VISIBLE);
            activity.clubPager.setVisibility(View.GONE);
            ViewLayouts.setFrameLayoutSize(activity.context, activity.galleryLayout);
        }        
    }

    @Override
    protected List<ClubImage> doInBackground(Void... params) {
        return loadGalleryInBackground(params);
    }

    @Override
    protected void onPostExecute(List<ClubImage> clubImages) {
        onGalleryLoaded(clubImages);
    }
}
