/*
 * Fetches the regions for the integer passed to execute and fills the region list. The progress
 * dialog is dismissed first if it is showing. A non-null array enables the list and goes to
 * displayItems, while null shows a single row carrying the empty-list message.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dordavex.R;
import com.dordavex.model.Region;
import com.dordavex.utils.APIUtil;

class LoadRegionsTask extends AsyncTask<Integer, Void, Region[]> {
    final RegionListActivity activity;

    LoadRegionsTask(RegionListActivity activity) {
        this.activity = activity;
    }

    protected void onRegionsLoaded(Region[] regions) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (regions != null) {
            // The list is re-enabled here because an earlier failed load may have left it
            // disabled.
            activity.regionList.setEnabled(true);
            activity.displayItems(regions);
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity.context,
                    R.layout.emptymessagerow, new String[] { activity
                    .getString(R.string.regionlistemptymsg) });
            activity.regionList.setAdapter(adapter);
            // Disabling the list stops taps on the message row.
            activity.regionList.setEnabled(false);
        }
    }

    @Override
    protected Region[] doInBackground(Integer... params) {
        return loadRegionsInBackground(params);
    }

    protected Region[] loadRegionsInBackground(Integer... params) {
        return APIUtil.getRegions(params[0].intValue(), activity);
    }

    @Override
    protected void onPostExecute(Region[] regions) {
        onRegionsLoaded(regions);
    }
}
