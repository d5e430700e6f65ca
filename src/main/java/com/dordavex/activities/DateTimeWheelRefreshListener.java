/*
 * Whenever an attached wheel changes, rebuilds the day list from the activity's current year,
 * month and day, ignoring which wheel moved and its values.
 */
package com.dordavex.activities;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DateTimeWheelRefreshListener implements OnWheelChangedListener {
    final DateTimeActivity activity;
    DateTimeWheelRefreshListener(DateTimeActivity dateTimeActivity) {
        activity = dateTimeActivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.refreshDays(activity.year, activity.month, activity.day);
    }
}
