/*
 * Turns a touch on the scorecard date field into a date picker. On finger down it clears any error
 * on an empty field, disables the field and starts DateDialog with request code 1.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class ScorecardDateTouchListener implements View.OnTouchListener {
    final ScorecardCreateActivity activity;

    ScorecardDateTouchListener(ScorecardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.dateEdit.getText().toString().trim().equals(""))
                activity.dateEdit.setError(null);
            activity.dateEdit.setEnabled(false);
            Intent intent = new Intent(activity.context, DateDialog.class);
            activity.startActivityForResult(intent, 1);
        }
        // Returning true consumes every touch, so the field never takes focus or opens the
        // keyboard.
        return true;
    }

}
