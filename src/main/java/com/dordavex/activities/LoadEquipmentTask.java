/*
 * Fetches one golfer's equipment by the friend's encrypted id on a worker thread. On the UI thread
 * it then marks the equipment as loaded, hides the progress view and shows the list. The work sits
 * in two named methods that doInBackground and onPostExecute only forward to, so the thread each
 * runs on is set by those overrides.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.model.Equipment;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Loads the friend's equipment list off the UI thread and hands it to showEquipments unchanged.
 */
class LoadEquipmentTask extends AsyncTask<Void, Void, List<Equipment>> {
    final MyFriendDetailsActivity activity;

    LoadEquipmentTask(MyFriendDetailsActivity activity) {
        this.activity = activity;
    }

    protected List<Equipment> loadEquipmentInBackground(Void... params) {
        return APIUtil.fetchGolferEquipment(activity.friendModel.getEncryptedId(), activity.context);
    }

    protected void onEquipmentLoaded(List<Equipment> result) {
        // Tells LoadGalleryTask that it no longer needs to scroll to the top when the gallery
        // arrives.
        activity.equipmentLoaded = true;
        activity.equipmentProgress.setVisibility(View.GONE);
        activity.showEquipments(result);
    }

    @Override
    protected List<Equipment> doInBackground(Void... params) {
        return loadEquipmentInBackground(params);
    }

    @Override
    protected void onPostExecute(List<Equipment> equipment) {
        onEquipmentLoaded(equipment);
    }
}
