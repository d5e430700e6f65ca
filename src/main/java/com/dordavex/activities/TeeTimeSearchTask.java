/*
 * Runs a tee-time search off the UI thread, then handles the list on it. searchTeeTimes passes the
 * four strings from DateTimeSearchClickListener, in order, plus a fixed "1" to
 * APIUtil.fetchTeeTimes. An empty result shows a toast when clubId is empty and a TeeTimePopup
 * otherwise. A non-empty result opens TeeTimeListActivity with the list. The loading dialog is
 * closed after any of these.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

class TeeTimeSearchTask extends AsyncTask {

    final DateTimeActivity activity;

    TeeTimeSearchTask(DateTimeActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected ArrayList<TeeTime> searchTeeTimes(String values[])
    {
        return APIUtil.fetchTeeTimes(values[0], values[1], values[2], values[3], "1");
    }

    protected void showTeeTimeResults(ArrayList<TeeTime> result)
    {
        if(result.size() == 0)
        {
            // With no club chosen, the toast joins the no-tee-time and change-time messages with a
            // newline.
            if(activity.clubId.length() == 0)
            {
                Toast.makeText(activity, (new StringBuilder()).append(activity.getApplicationContext().getText(R.string.error_noteetime)).append("\n").append(activity.getApplicationContext().getText(R.string.error_changetime)).toString(), Toast.LENGTH_LONG).show();
            } else
            {
                TeeTimePopup popup = new TeeTimePopup(activity);
                popup.setCanceledOnTouchOutside(true);
                popup.show();
            }
        } else
        {
            Intent intent = new Intent(activity, TeeTimeListActivity.class);
            // Mode 1 goes into shared AppConstants rather than the intent, before the list screen
            // starts.
            AppConstants.teeTimeListMode = 1;
            intent.putExtra("regionId", activity.regionId);
            intent.putExtra("clubId", activity.clubId);
            intent.putParcelableArrayListExtra("teetime", result);
            activity.startActivity(intent);
        }
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return searchTeeTimes((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showTeeTimeResults((ArrayList<TeeTime>)result);
    }
}
