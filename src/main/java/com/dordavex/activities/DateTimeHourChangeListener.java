/*
 * Copies the hour wheel into DateTimeActivity.hour and rewrites the time button with the stored
 * minute. Index 11 gives hour 12, and the button then shows 12 with whatever minute was last
 * chosen.
 */
package com.dordavex.activities;

import com.dordavex.utils.DateUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DateTimeHourChangeListener implements OnWheelChangedListener {
    final DateTimeActivity activity;
    DateTimeHourChangeListener(DateTimeActivity dateTimeActivity) {
        activity = dateTimeActivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheel index is zero-based: index 0 gives hour 1. The button text is refreshed at once.
        activity.hour = newValue + 1;
        activity.timeButton.setText(DateUtils.formatTime(activity.hour, activity.minute));
    }
}
