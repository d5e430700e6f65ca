/*
 * Searches tee times in the background from four string parameters. Back on the UI thread, it
 * opens the date/time screen when nothing matched and the tee-time list when something did. The
 * payment activity's progress dialog is dismissed after the next screen has been started. Callers
 * must pass at least four strings to execute.
 */
package com.dordavex.booking;

import android.content.Intent;
import android.os.AsyncTask;

import com.dordavex.activities.DateTimeActivity;
import com.dordavex.activities.TeeTimeListActivity;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

class TeeTimeSearchTask extends AsyncTask<String, Void, ArrayList<TeeTime>> {
    final PaymentActivity activity;

    TeeTimeSearchTask(PaymentActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<TeeTime> searchTeeTimes(String... params) {
        // The four caller strings are passed through in order, with "1" as a fixed fifth argument.
        return APIUtil.fetchTeeTimes(params[0], params[1], params[2], params[3], "1");
    }

    protected void handleTeeTimes(ArrayList<TeeTime> teeTimes) {
        // An empty result sends the user to the date/time screen to choose again.
        if (teeTimes.size() == 0) {
            Intent dateTimeIntent = new Intent(this.activity, DateTimeActivity.class);
            this.activity.startActivity(dateTimeIntent);
        } else {
            Intent listIntent = new Intent(this.activity, TeeTimeListActivity.class);
            // The list mode is written to shared AppConstants before the intent is sent, so it is
            // already set when the list screen starts.
            AppConstants.teeTimeListMode = 1;
            // The list pages with these: the saved region and the club searched.
            listIntent.putExtra("regionId", AppConstants.REGION_ID);
            // The club id comes from the first result only, so the whole list is opened under that
            // one club.
            listIntent.putExtra("clubId", teeTimes.get(0).getClubId());
            listIntent.putParcelableArrayListExtra("teetime", teeTimes);
            this.activity.startActivity(listIntent);
        }

        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    protected ArrayList<TeeTime> doInBackground(String[] params) {
        return searchTeeTimes(params);
    }

    @Override
    protected void onPostExecute(ArrayList<TeeTime> teeTimes) {
        handleTeeTimes(teeTimes);
    }
}
