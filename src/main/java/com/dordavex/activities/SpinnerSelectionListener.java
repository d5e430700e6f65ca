/*
 * Stores the chosen course id and name in AppConstants. Unless the id is the text "null", it shows
 * a loading dialog and starts CourseLoadTask for that course.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dordavex.R;
import com.dordavex.model.CourseSummary;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

/** Stores the selected course and loads its details. */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final SpinnerLoadTask task;
    private final ArrayList items;

    SpinnerSelectionListener(SpinnerLoadTask task, ArrayList items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // items must share its order with the spinner's adapter, so the position selects the right
        // course.
        AppConstants.selectedCourseId = ((CourseSummary)items.get(position)).getEncryptedId();
        AppConstants.selectedCourseName = ((CourseSummary)items.get(position)).getName();
        String selectedCourseId = AppConstants.selectedCourseId;
        // The id "null" marks an entry with no course behind it, so nothing is loaded.
        if (!selectedCourseId.equals("null")) {
            // Stored on the activity so that CourseLoadTask can dismiss it.
            task.activity.progressDialog = ProgressDialog.show(task.activity.context, "", task.activity.getString(R.string.general_loading),
                true);
            new CourseLoadTask(task.activity).execute(selectedCourseId);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
