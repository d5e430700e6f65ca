/*
 * Opens the tee box popup on touch, passing the current tee box text and tee type code, and locks
 * the club field while the popup is open.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/** Opens the tee box popup when touched. */
class TeeBoxTouchListener implements View.OnTouchListener {

    final ScorecardCreateActivity activity;

    TeeBoxTouchListener(ScorecardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Only ACTION_DOWN opens the popup, so one touch does not start it several times.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // hide error message
            if (activity.clubText.getText().toString().trim().equals("")) {
                activity.clubText.setError(null);
            }

            // The club field stays disabled until the popup returns.
            activity.clubText.setEnabled(false);
            Intent intent = new Intent(activity.context, TeeBoxPopup.class);
            intent.putExtra("teebox_text", activity.teeBoxText.getText().toString());
            intent.putExtra("teetypeCode", activity.teeTypeCode);
            // The result comes back through onActivityResult with request code 2.
            activity.startActivityForResult(intent, 2);
        }
        // Returning true consumes every touch, so the field never takes focus or opens the
        // keyboard.
        return true;
    }
}
