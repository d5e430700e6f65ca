package com.dordavex.activities;

import com.dordavex.utils.APIUtil;

/** Loads the next page of scorecards once the first page has been fetched. */
class PageLoadRunnable implements Runnable {

    final ScorecardsActivity activity;

    PageLoadRunnable(ScorecardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (APIUtil.debug) {
            System.out.println("pageNo in runnable = " + activity.pageNumber);
        }
        // Page 1 is skipped; later pages load only once scorecardsFetched is set.
        if (activity.pageNumber != 1) {
            if (APIUtil.scorecardsFetched) {
                new PageLoadTask(activity).execute();
            }
        }
    }
}
