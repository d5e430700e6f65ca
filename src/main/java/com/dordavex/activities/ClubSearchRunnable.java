/*
 * Starts a club search for the given query, but only while the activity's searchEnabled flag is
 * set, so searches do not overlap.
 */
package com.dordavex.activities;

/** Starts a club search unless one is already running. */
class ClubSearchRunnable implements Runnable {

    final ScorecardCreateActivity activity;
    private final String query;

    ClubSearchRunnable(ScorecardCreateActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        if (activity.searchEnabled) {
            // Cleared before the task starts and set again only in ClubSearchTask.onPostExecute,
            // which blocks new searches while one is running.
            activity.searchEnabled = false;
            new ClubSearchTask(activity).execute(query);
        }
    }
}
