/*
 * Builds a club summary from one JSON object of a club list or search answer and passes it between
 * screens as a Parcelable. Several getters are aliases that return the same field under another
 * name, so code written against either name sees one value. Parcel writing and reading follow one
 * fixed field order. fromParcelables turns an array read back from an Intent into typed clubs.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club as the lists, the map and the booking screens show it. Ratings are numeric text; the
 * attributes are ClubAttribute codes; the fee type is one of AppConstants.FEE_*, with the payment
 * value as its amount or percent.
 */
public class ShortClub implements Parcelable {
	private String encryptedId;
	private String name;
	private String address;
	private String phone;
	private String website;
	private String about;
	private String imageHost;
	private String imageFile;
	private String attributes;
	private String overallRating;
	private String valueRating;
	private String staffRating;
	private String courseConditionRating;
	private int favoriteFlag;
	private int reviewCount;
	/**
	 * An int read from the rating key, kept apart from the text ratings above it.
	 */
	private int rating;
	private int feeType;
	private double latitude;
	private double longitude;
	private double paymentValue;
	private boolean bookable;
	/**
	 * bookable and bookingAvailable are separate flags, both false unless the JSON holds true for
	 * them.
	 */
	private boolean bookingAvailable;
	private boolean featured;

	/**
	 * A club of a list page; the page is not kept. Absent or null keys leave their field at its
	 * default (null, 0 or false).
	 */
	public ShortClub(JSONObject obj, int page) {
		// Keys are read in this order within one try. The first value of the wrong type, for
		// example text under latitude, ends the constructor there: every field read before it is
		// kept and the rest stay at their defaults.
		try {
			if (!obj.isNull("encryptedId"))
				this.encryptedId = obj.getString("encryptedId");
			if (!obj.isNull("name"))
				this.name = obj.getString("name");
			if (!obj.isNull("address"))
				this.address = obj.getString("address");
			if (!obj.isNull("phone"))
				this.phone = obj.getString("phone");
			if (!obj.isNull("website"))
				this.website = obj.getString("website");
			if (!obj.isNull("about"))
				this.about = obj.getString("about");
			if (!obj.isNull("imageHost"))
				this.imageHost = obj.getString("imageHost");
			if (!obj.isNull("imageFile"))
				this.imageFile = obj.getString("imageFile");
			if (!obj.isNull("attributes"))
				this.attributes = obj.getString("attributes");
			if (!obj.isNull("overallRating"))
				this.overallRating = obj.getString("overallRating");
			if (!obj.isNull("valueRating"))
				this.valueRating = obj.getString("valueRating");
			if (!obj.isNull("staffRating"))
				this.staffRating = obj.getString("staffRating");
			if (!obj.isNull("courseConditionRating"))
				this.courseConditionRating = obj.getString("courseConditionRating");
			if (!obj.isNull("favoriteFlag"))
				this.favoriteFlag = obj.getInt("favoriteFlag");
			if (!obj.isNull("reviewCount"))
				this.reviewCount = obj.getInt("reviewCount");
			if (!obj.isNull("rating"))
				this.rating = obj.getInt("rating");
			if (!obj.isNull("feeType"))
				this.feeType = obj.getInt("feeType");
			// Coordinates default to 0.0 when absent, which is also a real point, so a missing
			// position cannot be told from one at 0,0 by the value alone.
			if (!obj.isNull("latitude"))
				this.latitude = obj.getDouble("latitude");
			if (!obj.isNull("longitude"))
				this.longitude = obj.getDouble("longitude");
			// The same number means different things by fee type: a paymentValue of 10.0 is ten
			// currency units under FEE_FLAT and ten percent under FEE_PERCENT.
			if (!obj.isNull("paymentValue"))
				this.paymentValue = obj.getDouble("paymentValue");
			if (!obj.isNull("bookable"))
				this.bookable = obj.getBoolean("bookable");
			if (!obj.isNull("bookingAvailable"))
				this.bookingAvailable = obj.getBoolean("bookingAvailable");
			if (!obj.isNull("featured"))
				this.featured = obj.getBoolean("featured");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel writes them: thirteen strings, four
	 * ints, three doubles, then the three flags as ints where 1 means true. A new field must be
	 * added at the same spot in both methods.
	 */
	private ShortClub(Parcel in) {
		encryptedId = in.readString();
		name = in.readString();
		address = in.readString();
		phone = in.readString();
		website = in.readString();
		about = in.readString();
		imageHost = in.readString();
		imageFile = in.readString();
		attributes = in.readString();
		overallRating = in.readString();
		valueRating = in.readString();
		staffRating = in.readString();
		courseConditionRating = in.readString();
		favoriteFlag = in.readInt();
		reviewCount = in.readInt();
		rating = in.readInt();
		feeType = in.readInt();
		latitude = in.readDouble();
		longitude = in.readDouble();
		paymentValue = in.readDouble();
		bookable = in.readInt() == 1;
		bookingAvailable = in.readInt() == 1;
		featured = in.readInt() == 1;
	}

	/**
	 * The clubs of an array read back from an Intent.
	 */
	public static ShortClub[] fromParcelables(Parcelable[] parcelables) {
		// The result has the same length as the input and each element is cast in place. A null
		// element stays null, and an element of another Parcelable class throws
		// ClassCastException.
		ShortClub[] clubs = new ShortClub[parcelables.length];
		for (int i = 0; i < parcelables.length; i++)
			clubs[i] = (ShortClub) parcelables[i];
		return clubs;
	}

	public String getEncryptedId() {
		return encryptedId;
	}

	/**
	 * Same as getEncryptedId.
	 */
	public String getId() {
		return encryptedId;
	}

	/**
	 * Same as getEncryptedId.
	 */
	public String getClubId() {
		return encryptedId;
	}

	/**
	 * Same as getReviewCount: 0 when the club has no rating.
	 */
	public int getClubKey() {
		return reviewCount;
	}

	public String getName() {
		return name;
	}

	/**
	 * HTML text.
	 */
	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getWebsite() {
		return website;
	}

	/**
	 * HTML text.
	 */
	public String getAbout() {
		return about;
	}

	/**
	 * The URL directory of the club's images.
	 */
	public String getImageHost() {
		return imageHost;
	}

	/**
	 * Same as getImageHost.
	 */
	public String getImagePath() {
		return imageHost;
	}

	public String getImageFile() {
		return imageFile;
	}

	/**
	 * Same as getImageFile.
	 */
	public String getImageName() {
		return imageFile;
	}

	public String getAttributes() {
		return attributes;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * 1 when the club is one of the golfer's favourites, else 0.
	 */
	public int getFavoriteFlag() {
		return favoriteFlag;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public String getOverallRating() {
		return overallRating;
	}

	public String getValueRating() {
		return valueRating;
	}

	public String getStaffRating() {
		return staffRating;
	}

	public String getCourseConditionRating() {
		return courseConditionRating;
	}

	public int getRating() {
		return rating;
	}

	public boolean isBookable() {
		return bookable;
	}

	public boolean isBookingAvailable() {
		return bookingAvailable;
	}

	public boolean isFeatured() {
		return featured;
	}

	public int getFeeType() {
		return feeType;
	}

	public double getPaymentValue() {
		return paymentValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(encryptedId);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(phone);
		dest.writeString(website);
		dest.writeString(about);
		dest.writeString(imageHost);
		dest.writeString(imageFile);
		dest.writeString(attributes);
		dest.writeString(overallRating);
		dest.writeString(valueRating);
		dest.writeString(staffRating);
		dest.writeString(courseConditionRating);
		dest.writeInt(favoriteFlag);
		dest.writeInt(reviewCount);
		dest.writeInt(rating);
		dest.writeInt(feeType);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(paymentValue);
		// Booleans are written as 1 or 0 because the constructor reads them back with readInt() ==
		// 1.
		dest.writeInt(bookable ? 1 : 0);
		dest.writeInt(bookingAvailable ? 1 : 0);
		dest.writeInt(featured ? 1 : 0);
	}

	/**
	 * Android uses this creator to rebuild clubs from a Parcel; newArray only sizes an empty
	 * array.
	 */
	public static final Parcelable.Creator<ShortClub> CREATOR = new Parcelable.Creator<ShortClub>() {
		public ShortClub createFromParcel(Parcel in) {
			return new ShortClub(in);
		}

		public ShortClub[] newArray(int size) {
			return new ShortClub[size];
		}
	};
}
