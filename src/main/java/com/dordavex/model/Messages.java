/*
 * Holds one private message read from a JSON object, together with the page-level counts its
 * caller passes in, and carries it between Android components as a Parcelable. writeToParcel and
 * the private Parcel constructor must handle the same fields in the same order and types, since
 * the Parcel holds no field names. The only state that changes after construction is the unread
 * flag.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One private message of the inbox, sent or deleted box, with the counts of the page it came
 * with: the total number of messages in the box and the number of unread inbox messages.
 */
public class Messages implements Parcelable {
	/**
	 * Copied from constructor arguments, so all messages built for one page carry the same counts.
	 */
	private int totalMessages;
	private int newMail;
	private String encryptedId;
	private String threadId;
	private String sequence;
	private String senderId;
	private String senderAlias;
	private String recipientId;
	private String recipientAlias;
	private String subject;
	private String body;
	private String messageTextHtml;
	private String date;
	private String dateText;
	private String imageUrl;
	private boolean unread;

	/**
	 * Absent or null message keys leave their field at its default (null or false); the subject
	 * defaults to "" so the title can be trimmed.
	 */
	public Messages(int totalMessages, int itemPerPage, int maxPage, int newMail, JSONObject obj) {
		this.totalMessages = totalMessages;
		this.newMail = newMail;
		// Set before the try, so a failing read still leaves a non-null subject.
		this.subject = "";
		try {
			if (!obj.isNull("encryptedId"))
				this.encryptedId = obj.getString("encryptedId");
			if (!obj.isNull("threadId"))
				this.threadId = obj.getString("threadId");
			if (!obj.isNull("sequence"))
				this.sequence = obj.getString("sequence");
			if (!obj.isNull("senderId"))
				this.senderId = obj.getString("senderId");
			if (!obj.isNull("senderAlias"))
				this.senderAlias = obj.getString("senderAlias");
			if (!obj.isNull("recipientId"))
				this.recipientId = obj.getString("recipientId");
			if (!obj.isNull("recipientAlias"))
				this.recipientAlias = obj.getString("recipientAlias");
			if (!obj.isNull("subject"))
				this.subject = obj.getString("subject");
			if (!obj.isNull("body"))
				this.body = obj.getString("body");
			if (!obj.isNull("messageTextHtml"))
				this.messageTextHtml = obj.getString("messageTextHtml");
			if (!obj.isNull("date"))
				this.date = obj.getString("date");
			if (!obj.isNull("dateText"))
				this.dateText = obj.getString("dateText");
			if (!obj.isNull("imageUrl"))
				this.imageUrl = obj.getString("imageUrl");
			// unread stays false when the key is missing, so such a message reads as already read.
			if (!obj.isNull("unread"))
				this.unread = obj.getBoolean("unread");
		} catch (JSONException e) {
			// A JSONException ends the reads at the failing key. Later fields keep their defaults,
			// and the subject keeps its default if it was not yet read.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one side without
	 * the other shifts every later field.
	 */
	private Messages(Parcel in) {
		totalMessages = in.readInt();
		newMail = in.readInt();
		encryptedId = in.readString();
		threadId = in.readString();
		sequence = in.readString();
		senderId = in.readString();
		senderAlias = in.readString();
		recipientId = in.readString();
		recipientAlias = in.readString();
		subject = in.readString();
		body = in.readString();
		messageTextHtml = in.readString();
		date = in.readString();
		dateText = in.readString();
		imageUrl = in.readString();
		// The flag travels as an int, 1 for unread, because it is written with writeInt.
		unread = in.readInt() == 1;
	}

	/**
	 * The number of messages in the box.
	 */
	public int getTotalMessages() {
		return totalMessages;
	}

	/**
	 * The number of unread inbox messages.
	 */
	public int getUnreadCount() {
		return newMail;
	}

	public String getEncryptedId() {
		return encryptedId;
	}

	/**
	 * Same as getEncryptedId; the paging cursor of the inbox and deleted box.
	 */
	public String getMessageId() {
		return encryptedId;
	}

	public String getThreadId() {
		return threadId;
	}

	/**
	 * The paging cursor of the sent box.
	 */
	public String getSequence() {
		return sequence;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSenderAlias() {
		return senderAlias;
	}

	/**
	 * Same as getSenderAlias.
	 */
	public String getSenderName() {
		return senderAlias;
	}

	public String getRecipientId() {
		return recipientId;
	}

	/**
	 * Same as getRecipientId.
	 */
	public String getReceiverId() {
		return recipientId;
	}

	public String getRecipientAlias() {
		return recipientAlias;
	}

	/**
	 * Same as getRecipientAlias.
	 */
	public String getReceiverName() {
		return recipientAlias;
	}

	public String getSubject() {
		return subject;
	}

	/**
	 * Same as getSubject; never null.
	 */
	public String getTitle() {
		return subject;
	}

	/**
	 * The plain text shown in the list.
	 */
	public String getBody() {
		return body;
	}

	public String getMessageTextHtml() {
		return messageTextHtml;
	}

	public String getDate() {
		return date;
	}

	/**
	 * The date as the list shows it.
	 */
	public String getDateText() {
		return dateText;
	}

	/**
	 * The avatar URL of the other party.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		// The only setter; every other field is fixed once the message is built.
		this.unread = unread;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format the Parcel constructor reads: two ints, thirteen
		// strings, then the unread int.
		dest.writeInt(totalMessages);
		dest.writeInt(newMail);
		dest.writeString(encryptedId);
		dest.writeString(threadId);
		dest.writeString(sequence);
		dest.writeString(senderId);
		dest.writeString(senderAlias);
		dest.writeString(recipientId);
		dest.writeString(recipientAlias);
		dest.writeString(subject);
		dest.writeString(body);
		dest.writeString(messageTextHtml);
		dest.writeString(date);
		dest.writeString(dateText);
		dest.writeString(imageUrl);
		dest.writeInt(unread ? 1 : 0);
	}

	/**
	 * Android finds this field by the name CREATOR to rebuild a Messages from a Parcel, so it must
	 * stay public and static.
	 */
	public static final Parcelable.Creator<Messages> CREATOR = new Parcelable.Creator<Messages>() {
		public Messages createFromParcel(Parcel in) {
			return new Messages(in);
		}

		public Messages[] newArray(int size) {
			// Only allocates the array; the entries stay null for the caller to fill.
			return new Messages[size];
		}
	};
}
