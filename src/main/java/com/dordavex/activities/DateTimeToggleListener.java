/*
 * Shows the wheel layout and the time button while the box is checked and hides both when it is
 * cleared.
 */
package com.dordavex.activities;

import android.view.View;
import android.widget.CompoundButton;

class DateTimeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DateTimeActivity activity;
    DateTimeToggleListener(DateTimeActivity dateTimeActivity) {
        activity = dateTimeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.wheelLayout.setVisibility(View.VISIBLE);
            activity.timeButton.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the space these views take, so the rest of the layout does not
            // shift.
            activity.wheelLayout.setVisibility(View.INVISIBLE);
            activity.timeButton.setVisibility(View.INVISIBLE);
        }
    }
}
