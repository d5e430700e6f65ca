/*
 * Binds a list of Messages to rows for one message list, whose kind is set by messageType. Type 1
 * shows reply and delete buttons and styles unread messages in bold, type 3 shows only delete, and
 * type 2 turns the delete button into a restore button. The delete button leads to deleteMessage,
 * then a confirmation dialog, then MessageRestoreTask, which reports success through the
 * MessageUpdateListener. New batches of messages are added with appendMessages or prependMessages.
 */
package com.dordavex.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.activities.HelpPopupDialog;
import com.dordavex.model.Messages;
import com.dordavex.model.ViewLayouts;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to display the messages of one message list
 * 
 */
public class MessageAdapter extends ArrayAdapter {
	final Context context;
	private List<Messages> messages;
	int messageType;
	/**
	 * Size recorded by the last getCount call; getView skips binding when it is 0.
	 */
	private int itemCount;
	/**
	 * Set by prependMessages and cleared by the first getView call that follows, so only one row
	 * slides in per prepend.
	 */
	private boolean animateNew;
	/**
	 * Notified by MessageRestoreTask after a successful request; while it is null, nothing is
	 * notified.
	 */
	MessageUpdateListener deleteListener;
	ProgressDialog progressDialog;
	/**
	 * Boxed and null until deleteMessage first sets it to true; the cancel listener sets it false,
	 * and the dismiss listener reads it and then resets it.
	 */
	Boolean deleteConfirmed;

	public MessageAdapter(Context context, List<Messages> messages,
			int messageType) {
		// Only the row layout goes to ArrayAdapter; the rows come from messages, which getCount,
		// getItem and getView read instead.
		super(context, R.layout.msgrow);
		// store the context
		this.context = context;
		this.messages = messages;
		this.messageType = messageType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount() gets the count of messages list
	 */
	@Override
	public int getCount() {
		itemCount = messages.size();
		return itemCount;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int) gets records by default
	 */
	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	/**
	 * gets record detail
	 * 
	 * @param position
	 * @return
	 */
	public Messages getMessage(int position) {
		return messages.get(position);
	}

	public void setDeleteListener(MessageUpdateListener listener) {
		deleteListener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup) inflate layout and set the layout resources with
	 * records data
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageViewHolder viewHolder;
		// Views and button visibility are set up only for a new row; a recycled row reuses its
		// holder, which relies on messageType staying the same for the adapter's life.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.msgrow, parent, false);
			viewHolder = new MessageViewHolder();

			viewHolder.senderText = (TextView) convertView
					.findViewById(R.id.alishTV);
			viewHolder.avatarImage = (ImageView) convertView
					.findViewById(R.id.golferImage);
			ViewLayouts.setQuarterImageSize(context,
					viewHolder.avatarImage);
			
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.msgDateTV);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.msgTitleTV);
			viewHolder.bodyText = (TextView) convertView
					.findViewById(R.id.msgBodyTV);
			viewHolder.replyButton = (ImageButton) convertView
					.findViewById(R.id.replyBtn);
			viewHolder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.deleteBtn);

			// type 2 lists deleted messages, which can only be restored
			if (messageType == 1) {
				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
			} else if (messageType == 3) {
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
			} else if (messageType == 2) {
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
				viewHolder.deleteButton
						.setBackgroundResource(R.drawable.restorebtn);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}
		if (itemCount == 0) {
			// do nothing
		} else {
			final Messages message = messages.get(position);

			viewHolder.dateText.setText(message.getDateText());
			viewHolder.titleText.setText(message.getTitle());

			viewHolder.bodyText.setText(message.getBody());

			if (messageType == 1) {
				viewHolder.senderText.setText(message.getSenderName());
				// Each branch sets both a color and a typeface on every field, so a recycled row
				// never keeps the style of its previous message.
				if (!message.isUnread()) {
					viewHolder.senderText.setTextColor(context.getResources()
							.getColor(R.color.msg_reads));
					viewHolder.senderText.setTypeface(null, Typeface.NORMAL);
					viewHolder.dateText.setTextColor(context.getResources()
							.getColor(R.color.msg_reads));
					viewHolder.dateText.setTypeface(null, Typeface.NORMAL);
					viewHolder.titleText.setTextColor(context.getResources()
							.getColor(R.color.msg_reads));
					viewHolder.titleText.setTypeface(null, Typeface.NORMAL);
					viewHolder.bodyText.setTextColor(context.getResources()
							.getColor(R.color.msg_reads));
					viewHolder.bodyText.setTypeface(null, Typeface.NORMAL);
				} else {
					viewHolder.senderText.setTextColor(context.getResources()
							.getColor(R.color.msg_notread));
					viewHolder.senderText.setTypeface(null, Typeface.BOLD);

					viewHolder.dateText.setTextColor(context.getResources()
							.getColor(R.color.msg_notread));
					viewHolder.dateText.setTypeface(null, Typeface.BOLD);

					viewHolder.titleText.setTextColor(context.getResources()
							.getColor(R.color.msg_notread));
					viewHolder.titleText.setTypeface(null, Typeface.BOLD);

					viewHolder.bodyText.setTextColor(context.getResources()
							.getColor(R.color.msg_notread));
					viewHolder.bodyText.setTypeface(null, Typeface.BOLD);

				}

			} else {
				// Lists other than type 1 show the receiver's name instead of the sender's.
				viewHolder.senderText.setText(message.getReceiverName());
			}

			AQuery loader = new AQuery(viewHolder.avatarImage);
			loader.clear();
			com.androidquery.callback.ImageOptions optionsProfile = new com.androidquery.callback.ImageOptions();
            // AQuery downsamples the avatar toward a width of 100 pixels.
            optionsProfile.targetWidth = 100;
			loader.id(viewHolder.avatarImage).image(
					message.getImageUrl(), optionsProfile);
			
			// Listeners are replaced on every bind, so each click acts on the message and position
			// bound last.
			viewHolder.replyButton.setOnClickListener(new MessageReplyClickListener(this,message));
			
			viewHolder.avatarImage.setOnClickListener(new MessageSenderClickListener(this,message));
			
			// The holder is passed so that deleteMessage gets this row's delete button, which is
			// disabled while the request runs.
			viewHolder.deleteButton.setOnClickListener(new MessageDeleteClickListener(this,message,position,viewHolder));

			if (animateNew) {
				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.slide_top_to_bottom);
				convertView.startAnimation(anim);
				animateNew = false;
			}
		}
		return convertView;
	}

	protected void deleteMessage(final String messageId, final int position,
			final ImageButton button, final boolean restoreFlag) {
		// Reset to true before each dialog, so that only a cancel stops the request and a plain
		// dismiss does not.
		deleteConfirmed = true;
		String msg;
		String fullMsg;

		// Types 1 and 3 get delete wording; every other type, including 2, gets restore wording.
		// The same task runs in both cases.
		if (messageType == 1
				|| messageType == 3) {
			msg = context.getString(R.string.general_delete);
			fullMsg = context.getString(R.string.general_deletemail);
		} else {
			msg = context.getString(R.string.general_restore);
			fullMsg = context.getString(R.string.general_restoremail);
		}

		// The context must be an Activity here, or this cast fails.
		HelpPopupDialog helpDialog = new HelpPopupDialog((Activity) context,
				fullMsg,
				msg, false, false,
				msg);
		helpDialog.setCancelable(true);
		helpDialog.show();
		// Attaching the listeners after show still works, because the dialog can only close on a
		// later UI event.
		helpDialog.setOnCancelListener(new MessageDeleteCancelListener(this));
		helpDialog.setOnDismissListener(new MessageDeleteDismissListener(this, button, restoreFlag, messageId, position));
	}

	public void appendMessages(ArrayList<Messages> moreMessages) {
		animateNew = false;
		messages.addAll(moreMessages);
		notifyDataSetChanged();
	}

	public void prependMessages(ArrayList<Messages> newerMessages) {
		animateNew = true;
		// Newer messages go to the front, and the next bound row animates.
		messages.addAll(0, newerMessages);
		notifyDataSetChanged();
	}

}
