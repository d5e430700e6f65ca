/*
 * Copies the 0 to 59 minute wheel into DateTimeActivity.minute and redraws the time button with
 * the stored hour. Because the wheel is cyclic, moving past 59 comes back to 0.
 */
package com.dordavex.activities;

import com.dordavex.utils.DateUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DateTimeMinuteChangeListener implements OnWheelChangedListener {
    final DateTimeActivity activity;
    DateTimeMinuteChangeListener(DateTimeActivity dateTimeActivity) {
        activity = dateTimeActivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheel index is used unchanged as the minute.
        activity.minute = newValue;
        activity.timeButton.setText(DateUtils.formatTime(activity.hour, activity.minute));
    }
}
