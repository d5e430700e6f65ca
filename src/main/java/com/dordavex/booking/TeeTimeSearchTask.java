package com.dordavex.booking;

import android.content.Intent;
import android.os.AsyncTask;

import com.dordavex.activities.DateTimeActivity;
import com.dordavex.activities.TeeTimeListActivity;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

/**
 * Searches tee times and opens the list screen. An empty result opens the date/time screen
 * instead.
 */
class TeeTimeSearchTask extends AsyncTask<String, Void, ArrayList<TeeTime>> {
    final PaymentActivity activity;

    TeeTimeSearchTask(PaymentActivity paramPaymentActivity) {
        this.activity = paramPaymentActivity;
    }

    /**
     * Needs at least four parameters, or an ArrayIndexOutOfBoundsException is thrown. The fifth
     * argument is always the fixed string "1".
     */
    protected ArrayList<TeeTime> searchTeeTimes(String... paramArrayOfString) {
        return APIUtil.fetchTeeTimes(paramArrayOfString[0], paramArrayOfString[1], paramArrayOfString[2], paramArrayOfString[3], "1");
    }

    protected void handleTeeTimes(ArrayList<TeeTime> paramArrayList) {
        // When nothing is found, no empty list screen is shown; the date/time screen opens
        // instead.
        if (paramArrayList.size() == 0) {
            Intent localIntent2 = new Intent(this.activity, DateTimeActivity.class);
            this.activity.startActivity(localIntent2);
        } else {
            Intent localIntent1 = new Intent(this.activity, TeeTimeListActivity.class);
            // List mode 1 is set before the list screen starts.
            AppConstants.teeTimeListMode = 1;
            // The list pages with these: the saved region and the club searched.
            localIntent1.putExtra("regionId", AppConstants.REGION_ID);
            localIntent1.putExtra("clubId", paramArrayList.get(0).getClubId());
            localIntent1.putParcelableArrayListExtra("teetime", paramArrayList);
            this.activity.startActivity(localIntent1);
        }

        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    protected ArrayList<TeeTime> doInBackground(String[] paramArrayOfString) {
        return searchTeeTimes(paramArrayOfString);
    }

    @Override
    protected void onPostExecute(ArrayList<TeeTime> paramArrayList) {
        handleTeeTimes(paramArrayList);
    }
}
