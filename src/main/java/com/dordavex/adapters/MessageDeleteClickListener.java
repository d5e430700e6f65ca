/*
 * Passes a tap on a message row's delete or restore button to deleteMessage. It sends the message
 * id, the row position captured at bind time, the row's delete button, and the message's unread
 * state as the restore flag.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.model.Messages;

class MessageDeleteClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final Messages message;
    private final int position;
    private final MessageViewHolder viewHolder;

    MessageDeleteClickListener(MessageAdapter adapter, Messages message, int position, MessageViewHolder viewHolder) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteMessage(message.getMessageId(), position,
                viewHolder.deleteButton, message.isUnread());
    }
}
