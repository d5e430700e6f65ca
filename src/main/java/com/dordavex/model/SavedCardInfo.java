/*
 * Parses the server's saved-card answer from raw JSON text and carries the result between Android
 * components as a Parcelable. The JSON constructor is one way in; writeToParcel paired with the
 * private Parcel constructor is the other. The getters only read.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The golfer's saved payment card: whether there is one, its expiry and its last four digits.
 */
public class SavedCardInfo implements Parcelable {
	private boolean savedCard;
	private String expMonth;
	private String expYear;
	private String expLast4;

	/**
	 * Reads the card from JSON text. Absent or null keys, or text that is no JSON object, leave
	 * the defaults: no saved card and null fields.
	 */
	public SavedCardInfo(String msg) {
		// Parsing the text itself sits inside the try, so a malformed answer is logged and leaves
		// a card with savedCard false rather than throwing to the caller.
		try {
			JSONObject obj = new JSONObject(msg);
			if (!obj.isNull("isSavedcc"))
				this.savedCard = obj.getBoolean("isSavedcc");
			if (!obj.isNull("expMonth"))
				this.expMonth = obj.getString("expMonth");
			if (!obj.isNull("expYear"))
				this.expYear = obj.getString("expYear");
			if (!obj.isNull("expLast4"))
				this.expLast4 = obj.getString("expLast4");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private SavedCardInfo(Parcel in) {
		savedCard = in.readInt() == 1;
		expMonth = in.readString();
		expYear = in.readString();
		expLast4 = in.readString();
	}

	public boolean isSavedCard() {
		return savedCard;
	}

	public String getExpMonth() {
		return expMonth;
	}

	public String getExpYear() {
		return expYear;
	}

	public String getExpLast4() {
		return expLast4;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean travels as int 1 or 0, and the four values must be written in the same order
		// the Parcel constructor reads them.
		dest.writeInt(savedCard ? 1 : 0);
		dest.writeString(expMonth);
		dest.writeString(expYear);
		dest.writeString(expLast4);
	}

	public static final Parcelable.Creator<SavedCardInfo> CREATOR = new Parcelable.Creator<SavedCardInfo>() {
		public SavedCardInfo createFromParcel(Parcel in) {
			return new SavedCardInfo(in);
		}

		public SavedCardInfo[] newArray(int size) {
			return new SavedCardInfo[size];
		}
	};
}
