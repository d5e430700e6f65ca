/*
 * Copies each new AM/PM wheel index into the activity's amPmIndex, which the search click treats
 * as PM when it is 1.
 */
package com.dordavex.activities;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DateTimeAmPmChangeListener implements OnWheelChangedListener {
    final DateTimeActivity activity;
    DateTimeAmPmChangeListener(DateTimeActivity dateTimeActivity) {
        activity = dateTimeActivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.amPmIndex = newValue;
    }
}
