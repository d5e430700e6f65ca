/*
 * Opens the map screen for any tapped item, whatever its position, with FromMAP and
 * FromGolferWallPost both set to false. The tap is ignored when no network is available.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dordavex.utils.ViewUtils;

class RegionMapClickListener implements AdapterView.OnItemClickListener {
    final RegionListActivity activity;

    RegionMapClickListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        if (ViewUtils.isNetworkAvailable(activity.context)) {
            Intent myintent = new Intent(activity.context, MapViewActivity.class);
            myintent.putExtra("FromMAP", false);
            myintent.putExtra("FromGolferWallPost", false);
            activity.startActivity(myintent);
        }
    }
}
