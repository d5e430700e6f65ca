package com.dordavex.activities;

import android.view.View;

import com.dordavex.utils.APIUtil;

/** Clears the tee box, hides the course views and drops the loaded courses. */
class ResetSearchRunnable implements Runnable {

    final ClubNameFilter filter;

    ResetSearchRunnable(ClubNameFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.adapter.activity.teeBoxText.setText("");
        filter.adapter.activity.courseSpinner.setVisibility(View.GONE);
        filter.adapter.activity.courseLayout.setVisibility(View.GONE);
        // The list is emptied before the reference is dropped, so anything else holding it also
        // sees it empty.
        if (APIUtil.courses != null) {
            APIUtil.courses.clear();
        }
        APIUtil.courses = null;
    }
}
