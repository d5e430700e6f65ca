/*
 * Opens the profile of the other party when a message's avatar is tapped: the receiver if the
 * current user sent the message, and the sender otherwise.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.model.Messages;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

class MessageSenderClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final Messages message;

    MessageSenderClickListener(MessageAdapter adapter, Messages message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // equals is called on the sender id, so every message needs a non-null sender id.
        if (message.getSenderId().equals(
                AppConstants.getUserId(adapter.context))) {
            ViewUtils.openGolferProfile(adapter.context, true, message.getReceiverId());
        } else {
            ViewUtils.openGolferProfile(adapter.context, true, message.getSenderId());
        }
    }
}
