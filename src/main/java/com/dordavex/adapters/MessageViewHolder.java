/*
 * Caches one message row's child views in the row's tag, so getView avoids repeated lookups.
 */
package com.dordavex.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    ImageButton replyButton;
    ImageView avatarImage;
    ImageButton deleteButton;
    TextView senderText;
    TextView dateText;
    TextView titleText;
    TextView bodyText;
}
