/*
 * Handles taps on the golfer picture of a message detail screen by opening a golfer profile. It
 * picks the party by comparing the message's sender id with the logged-in golfer's id.
 */
package com.dordavex.activities;

import android.view.View;

import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

class GolferImageClickListener implements View.OnClickListener {
    final MessageDetailsActivity activity;

    GolferImageClickListener(MessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the other party's profile: the recipient when the current golfer sent the message,
        // otherwise the sender.
        if (activity.message.getSenderId().equals(AppConstants.getGolferId(activity.context))) {
            // The flag true is passed the same in both branches, so only the id differs.
            ViewUtils.openGolferProfile(activity.context, true,
                    activity.message.getRecipientId());
        } else {
            ViewUtils.openGolferProfile(activity.context, true,
                    activity.message.getSenderId());
        }
    }
}
