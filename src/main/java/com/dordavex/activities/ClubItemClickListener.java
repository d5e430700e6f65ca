/*
 * Handles a tap on a club suggestion. It writes the club name into the search field and stores the
 * club's id in AppConstants.selectedClubId. It then shows a loading dialog, refreshes the course
 * details, and starts SpinnerLoadTask to fetch that club's courses.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dordavex.R;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

/** Selects the clicked club and loads its courses. */
class ClubItemClickListener implements AdapterView.OnItemClickListener {

    final ClubSearchTask task;
    private final ArrayList clubs;

    ClubItemClickListener(ClubSearchTask task, ArrayList clubs) {
        this.task = task;
        this.clubs = clubs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int clubIndex, long id) {

        // ClubSearchTask attaches this listener even when the result is empty, so this check skips
        // the cast and index on an empty list.
        if (clubs.size() > 0) {
            // The name comes from the adapter and the id from clubs at the same index, so both
            // lists must keep the same order.
            final String name = (String)parent.getItemAtPosition(clubIndex);
            task.activity.clubText.setText(name);

            AppConstants.selectedClubId = ((ShortClub)clubs.get(clubIndex)).getEncryptedId();
            // Kept on the activity so that SpinnerLoadTask can dismiss it when the courses arrive.
            task.activity.clubProgressDialog =
                ProgressDialog.show(task.activity, "", task.activity.getString(R.string.general_loading), true);
            task.activity.refreshCourseDetails();
            new SpinnerLoadTask(task.activity)
                .execute(((ShortClub)clubs.get(clubIndex)).getEncryptedId());
        }
    }
}
