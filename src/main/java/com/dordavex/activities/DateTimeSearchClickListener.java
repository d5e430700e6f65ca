/*
 * Starts a tee-time search from the date/time screen. A 24-hour time string is built only when the
 * time box is checked. Date and time are saved in AppConstants, a loading dialog is shown, and
 * region, club, date and time go to TeeTimeSearchTask.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.view.View;

import com.dordavex.R;
import com.dordavex.utils.AppConstants;

class DateTimeSearchClickListener implements View.OnClickListener {
    final DateTimeActivity activity;
    DateTimeSearchClickListener(DateTimeActivity dateTimeActivity) {
        activity = dateTimeActivity;
    }

    @Override
    public void onClick(View view) {
        String time = "";
        if (activity.timeCheckBox.isChecked()) {
            // Hour 12 counts as 0 and AM/PM index 1 adds 12: 3 PM is sent as "15", 12 AM as "0".
            if (activity.amPmIndex == 1)
                time = Integer
                        .toString(activity.hour % 12 + 12);
            else
                time = Integer.toString(activity.hour % 12);
        }
        AppConstants.searchDate = activity.selectedDate;
        AppConstants.searchTime = time;
        // TeeTimeSearchTask dismisses this dialog once it has handled the results.
        activity.progressDialog = ProgressDialog.show(activity, "",
                activity.getString(R.string.general_loading), true);
        TeeTimeSearchTask searchTask = new TeeTimeSearchTask(activity);
        // Order matters: TeeTimeSearchTask reads indices 0 to 3 as region, club, date and time.
        String[] params = new String[4];
        params[0] = new StringBuilder(String.valueOf(activity.regionId))
                .toString();
        params[1] = activity.clubId;
        params[2] = AppConstants.searchDate;
        params[3] = time;
        searchTask.execute(params);
    }
}
