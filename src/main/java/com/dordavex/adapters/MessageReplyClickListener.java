/*
 * Opens the compose screen to reply in a message's thread, addressed to the other party. If the
 * current user sent the message, the reply goes to its receiver; otherwise it goes to its sender.
 * Both branches pass the sender's name, the subject and the thread id.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.model.Messages;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

class MessageReplyClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final Messages message;

    MessageReplyClickListener(MessageAdapter adapter, Messages message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (message.getSenderId().equals(
                AppConstants.getUserId(adapter.context))) {
            ViewUtils.openComposeMessage(adapter.context,
                    message.getReceiverId(), false,
                    message.getSenderName(), message.getSubject(), message.getThreadId());
        } else {
            ViewUtils.openComposeMessage(adapter.context,
                    message.getSenderId(), false,
                    message.getSenderName(), message.getSubject(), message.getThreadId());
        }
    }
}
