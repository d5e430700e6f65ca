package com.dordavex.model;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is used to store data about a selected user profile.
 * 
 * It is serialized in order to be passed.
 *
 */
@SuppressWarnings("serial")
public class UserProfile implements Serializable {
	private String aboutText;
	private String city;
	private String country;
	private String avatarImage;
	private String avatarPath;
	private String imagePath;
	private String firstName;
	private String lastName;
	private boolean activeFlag;
	private boolean confirmFlag;
	private String encryptedId;
	private String alias;
	private String golfAverage;
	
	private String socialScoreName;
	private String profileImage;
	private String misc;
	private String postalCode;
	
	private String facebookLink;
	private String sex;
	private String occupation;
	private String province;
	private String regionName;
	private String school;
	// only the golfer's own profile carries these
	private String phone;
	private String address;
	private String birthday;
	private String email;
	
	private int friendCount;
	private LinkedList<Integer> badgeCodes = new LinkedList<Integer>();

	/**
	 * Initialize a UserProfile instance with the specified JSONObject object.
	 */
	public UserProfile(JSONObject obj) throws JSONException {
		// A missing key, or a value of the wrong type, is printed and thrown on to the caller, so
		// no half-filled profile is built.
		try {
			// isNull is true both for an absent key and for JSON null, so either case leaves this
			// optional field null.
			if (!obj.isNull("aboutText"))
				this.aboutText = obj.getString("aboutText");
			else
				this.aboutText = null;
			// city and country have no else branch, but both fields start as null, so the result
			// is the same as for the other optional fields.
			if(!obj.isNull("city")){
				this.city = obj.getString("city");
			}
			if (!obj.isNull("country"))
				this.country = obj.getString("country");
			
			if (!obj.isNull("avatarImage"))
				this.avatarImage = obj.getString("avatarImage");
			else
				this.avatarImage = null;
			// The keys from here to alias are read without an isNull check, so each must be
			// present; a missing one ends the parse at that point.
			this.avatarPath = obj.getString("avatarPath");
			this.imagePath = obj.getString("imagePath");
			this.firstName = obj.getString("firstName");
			this.lastName = obj.getString("lastName");
			this.activeFlag = obj.getBoolean("activeFlag");
			this.confirmFlag = obj.getBoolean("confirmFlag");
			this.encryptedId = obj.getString("encryptedId");
			this.alias = obj.getString("alias");
			
			if (!obj.isNull("golfAverage"))
				this.golfAverage = obj.getString("golfAverage");
			else
				this.golfAverage = null;
			if (!obj.isNull("socialScoreName"))
				this.socialScoreName = obj.getString("socialScoreName");
			this.profileImage = obj.getString("profileImage");
			
			// misc is the only optional field with a non-null fallback: "5" when the key is absent
			// or null.
			if (!obj.isNull("misc"))
				this.misc = obj.getString("misc");
			else
				this.misc = "5";
			if (!obj.isNull("postalCode"))
				this.postalCode = obj.getString("postalCode");
			else
				this.postalCode = null;
			if (!obj.isNull("phone"))
				this.phone = obj.getString("phone");
			if (!obj.isNull("address"))
				this.address = obj.getString("address");
			if (!obj.isNull("birthday"))
				this.birthday = obj.getString("birthday");
			if (!obj.isNull("email"))
				this.email = obj.getString("email");
			if (!obj.isNull("province"))
				this.province = obj.getString("province");
			else
				this.province = null;
			if (!obj.isNull("occupation"))
				this.occupation = obj.getString("occupation");
			else
				this.occupation = null;
			if (!obj.isNull("regionName"))
				this.regionName = obj.getString("regionName");
			else
				this.regionName = null;
			if (!obj.isNull("facebookLink"))
				this.facebookLink = obj.getString("facebookLink");
			else
				this.facebookLink = null;
			if(!obj.isNull("sex"))
				this.sex = obj.getString("sex");
			else
				this.sex = null;
			if(!obj.isNull("school"))
				this.school = obj.getString("school");
			else
				this.school = null;
			this.friendCount = obj.getInt("friendCount");
			// The key is "badgeCode" (singular). Each element must read as an int, and order is
			// kept, e.g. [3, 7] gives codes 3 then 7.
			JSONArray badgeCodesStrings = obj.getJSONArray("badgeCode");
			for (int i=0; i<badgeCodesStrings.length(); i++) {
				this.badgeCodes.add( badgeCodesStrings.getInt(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 *  Initialize a UserProfile instance
	 */
	public UserProfile(){}

	/**
	 * Method return a list of id code containing information 
	 * about the badges assigned to this profile. 
	 */
	public LinkedList<Integer> getBadgeCodes() {
		// Returns the list held by this profile, not a copy, so a caller's changes show up here.
		return badgeCodes;
	}
	
	/**
	 * Method set the misc value of this profile
	 * 
	 * @param misc The misc value
	 */
	public void setMisc( String misc) {
		this.misc = misc;
	}
	/**
	 * Method return the number of total friends this user has
	 */
	public int getFriendCount() {
		return friendCount;
	}
	/**
	 * Method return this profile school
	 */
	public String getSchool() {
		return school;
	}
	/**
	 * Method return this profile sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * Method return this profile postal code
	 */
	public String getPostalCode() {
		return postalCode;
	}
	
	/**
	 * Method return this profile province
	 */
	public String getProvince() {
		return province;
	}
	
	/**
	 * Method return this profile occupation
	 */
	public String getOccupation() {
		return occupation;
	}
	
	/**
	 * Method return this profile public facebook link
	 */
	public String getFacebookLink() {
		return facebookLink;
	}
	
	/**
	 * Method return the misc value of this profile
	 * ("5" when not provided)
	 */
	public String getMisc() {
		return misc;
	}
	
	/**
	 * Method return the profile image path of this user
	 */
	public String getProfileImage() {
		return profileImage;
	}
	
	/**
	 * Method return this profile golf average
	 */
	public String getGolfAverage() {
		return golfAverage;
	}
	
	/**
	 * Method return this profile social score name
	 */
	public String getSocialScoreName() {
		return socialScoreName;
	}
	/**
	 * Method return this profile alias
	 */
	public String getAlias() {
		return alias;
	}
	
	/**
	 * Method return the About Text of this user
	 */
	public String getAboutText() {
		return aboutText;
	}
	
	/**
	 * Method return the City of this user
	 */
	public String getCity() {
		return city;
	}
	
	/**
	 * Method return the Country of this user
	 */
	public String getCountry() {
		return country;
	}
	
	/**
	 * Method return this user avatar image
	 */
	public String getAvatarImage() {
		return avatarImage;
	}
	
	/**
	 * Method return this user avatar path
	 */
	public String getAvatarPath() {
		return avatarPath;
	}
	
	/**
	 * Method return this user image path
	 */
	public String getImagePath() {
		return imagePath;
	}
	
	/**
	 * Method return the encrypted ID Code
	 * of this user
	 */
	public String getEncryptedId() {
		return encryptedId;
	}

	/**
	 * Methods set the fields the golfer edits in his profile
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setZip(String zip) {
		this.postalCode = zip;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Method set the URL of the profile image of this user
	 */
	public void setUserImage(String userImage) {
		this.profileImage = userImage;
	}

	/**
	 * Methods return the fields the golfer edits in his profile
	 */
	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getEmail() {
		return email;
	}
}
