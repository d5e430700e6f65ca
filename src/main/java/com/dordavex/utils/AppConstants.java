/*
 * Holds the app's process-wide settings and mutable state as static fields, so every screen and
 * task reads and writes the same values without passing them around. The server address is read
 * once from system properties when the class loads, and every endpoint string is built from it at
 * that moment. The login itself lives in the "LoginInfo" shared preferences, and the static
 * helpers read it fresh on each call. Fields such as encryptedGolferId are only in-memory copies
 * that other code must assign and clear.
 */
package com.dordavex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordavex.model.Account;
import com.dordavex.model.Deal;
import com.dordavex.model.Hole;
import com.dordavex.model.ShortClub;
import com.dordavex.model.Swing;
import com.dordavex.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and state shared by the whole app: the server URLs, the login of the golfer, caches,
 * search parameters, sync flags and the last server messages.
 */
public final class AppConstants {

	// Server: scheme://host:port without a path, and the https base of the booking call. Both are
	// settings (system properties), by default a local server.
	public static final String SERVER_URL = System.getProperty("dordavex.server", "http://127.0.0.1:8080");
	/**
	 * Only the booking submission uses this https base; every other endpoint is built on
	 * SERVER_URL.
	 */
	public static final String SERVER_HTTPS_URL = System.getProperty("dordavex.server.https", "https://127.0.0.1:8443");

	// API endpoints
	public static final String API_URL = SERVER_URL + "/api/v1/";
	/**
	 * Each endpoint is API_URL plus a query name, so this one is SERVER_URL +
	 * "/api/v1/QueryGolferLogin". All are final and computed at class load, so changing the system
	 * property afterwards changes none of them.
	 */
	public static final String API_GOLFERLOGIN_URL = API_URL + "QueryGolferLogin";
	public static final String API_CREATEACCOUNT_URL = API_URL + "QueryGolferCreateAccount";
	public static final String API_CHECKEMAIL_URL = API_URL + "QueryCheckEmail";
	public static final String API_RESETPASSWORD_URL = API_URL + "QueryResetPassword";
	public static final String API_GOLFERACCOUNT_URL = API_URL + "QueryGolferAccount";
	public static final String API_PROFILEEDIT_URL = API_URL + "QueryProfileEdit";
	public static final String API_UPDATEGOLFERAVATAR_URL = API_URL + "QueryUpdateGolferAvatar";
	public static final String API_USER_URL = API_URL + "QueryUser";
	public static final String API_REGIONS_URL = API_URL + "QueryRegions";
	public static final String API_REGIONCLUBS_URL = API_URL + "QueryRegionClubs";
	public static final String API_GEOCLUBS_URL = API_URL + "QueryGeoClubs";
	public static final String API_CLUB_URL = API_URL + "QueryClub";
	public static final String API_TOGGLEGOLFERCLUBS_URL = API_URL + "QueryToggleGolferClubs";
	public static final String API_GOLFERCLUBS_URL = API_URL + "QueryGolferClubs";
	public static final String API_CLUBREVIEWS_URL = API_URL + "QueryClubReviews";
	public static final String API_CLUBNEWS_URL = API_URL + "QueryClubNews";
	public static final String API_CLUBEVENTS_URL = API_URL + "QueryClubEvents";
	public static final String API_CLUBGALLERIES_URL = API_URL + "QueryClubGalleries";
	public static final String API_CLUBGALLERYDETAILS_URL = API_URL + "QueryClubGalleryDetails";
	public static final String API_CLUBWALL_URL = API_URL + "QueryClubWall";
	public static final String API_CLUBCOURSESCORECARDS_URL = API_URL + "QueryClubCourseScoreCards";
	public static final String API_COURSEDETAILS_URL = API_URL + "QueryCourseDetails";
	public static final String API_UPDATECOURSEHOLE_URL = API_URL + "QueryUpdateCourseHole";
	public static final String API_TEETIMES_URL = API_URL + "QueryTeeTimes";
	public static final String API_DEALS_URL = API_URL + "QueryDeals";
	public static final String API_SAVEDCC_URL = API_URL + "QueryGolferCC";
	/**
	 * Built from the https base with its own copy of the /api/v1/ path instead of API_URL, so a
	 * change to the API path has to be made here too.
	 */
	public static final String API_SUBMITBOOKING_URL = SERVER_HTTPS_URL + "/api/v1/QuerySubmitBooking";
	public static final String API_BOOKINGS_URL = API_URL + "QueryBookings";
	public static final String API_BOOKINGSFORSCORECARDS_URL = API_URL + "QueryBookingsForScorecards";
	public static final String API_BOOKINGSFORREVIEWS_URL = API_URL + "QueryBookingsForReviews";
	public static final String API_CREATECLUBREVIEW_URL = API_URL + "QueryCreateClubReview";
	public static final String API_GOLFERREVIEWS_URL = API_URL + "QueryGolferReviews";
	public static final String API_CREATESCORECARD_URL = API_URL + "QueryCreateScorecard";
	public static final String API_GOLFERSCORECARDS_URL = API_URL + "QueryGolferScoreCards";
	public static final String API_UPDATEHOLESCORECARD_URL = API_URL + "QueryUpdateHoleScorecard";
	public static final String API_SCORECARDDELETE_URL = API_URL + "QueryDeleteGolferScorecard";
	public static final String API_SCORECARDSWINGS_URL = API_URL + "QueryScorecardSwings";
	public static final String API_UPDATESCORECARDSWINGS_URL = API_URL + "QueryUpdateScorecardSwings";
	public static final String API_COMPLETESCORECARD_URL = API_URL + "QueryCompleteScorecard";
	public static final String API_GOLFERWALL_URL = API_URL + "QueryGolferWall";
	public static final String API_FRIENDWALL_URL = API_URL + "QueryFriendWall";
	public static final String API_CREATEFEED_URL = API_URL + "QueryCreateFeed";
	public static final String API_DELETEFEED_URL = API_URL + "QueryDeleteFeed";
	public static final String API_GOLFERWALLCOMMENTS_URL = API_URL + "QueryGolferWallComments";
	public static final String API_CREATECONTENTCOMMENT_URL = API_URL + "QueryCreateContentComment";
	public static final String API_DELETECONTENTCOMMENT_URL = API_URL + "QueryDeleteContentComment";
	public static final String API_FRIENDLIST_URL = API_URL + "QueryFriendList";
	public static final String API_FRIENDREQUEST_URL = API_URL + "QueryAddFriend";
	public static final String API_ACCEPTFRIEND_URL = API_URL + "QueryAcceptFriend";
	public static final String API_DELETEFRIEND_URL = API_URL + "QueryDeleteFriend";
	public static final String API_GOLFEREQUIPMENT_URL = API_URL + "QueryGolferEquipment";
	public static final String API_USERGALLERIES_URL = API_URL + "QueryUserGalleries";
	public static final String API_USERGALLERYDETAILS_URL = API_URL + "QueryUserGalleryDetails";
	public static final String API_GOLFERMESSAGES_URL = API_URL + "QueryGolferMessages";
	public static final String API_CREATEMESSAGE_URL = API_URL + "QueryCreateMessage";
	public static final String API_UPDATEREADMESSAGE_URL = API_URL + "QueryUpdateReadMessage";
	public static final String API_DELETERESTOREMESSAGES_URL = API_URL + "QueryDeleteRestoreMessages";
	public static final String API_FEEDBACK_URL = API_URL + "QueryFeedback";
	/** club text search: SERVER_URL/api/v1/CLUB_SEARCH_PATH?SEARCH_KEY_PARAMETER=... **/
	public static final String CLUB_SEARCH_PATH = "QueryClubText";
	/**
	 * For a search for pine the request is API_URL + "QueryClubText?term=pine".
	 */
	public static final String SEARCH_KEY_PARAMETER = "term";
	/** answers {"ip": the caller's address} **/
	public static final String PUBLIC_IP_URL = SERVER_URL + "/ipify?format=json";
	public static final String termsOfUseUrl = SERVER_URL + "/terms";

	// From QueryMobileInit: where the images are (static_path), its version, and the versionCode
	// of the newest app.
	public static String imageBaseUrl = SERVER_URL + "/images";
	/**
	 * staticVersion and latestVersionCode stay null until assigned. imageBaseUrl instead starts
	 * from SERVER_URL and may be replaced, and getImageBaseUrl reads whatever value it holds at
	 * call time.
	 */
	public static String staticVersion;
	public static String latestVersionCode;

	// Login: the golfer id and api key are kept in the preferences "LoginInfo"; these are the
	// copies in memory that login, sign-up and the start of the app set.
	public static String encryptedGolferId;
	public static String golferApiKey;
	public static String userAlias;
	public static String userImage;
	public static String sessionToken;
	public static String sessionKey;
	/**
	 * groupList has no element type, so readers must cast its items.
	 */
	public static List<?> groupList;
	/** the golfer's account (QueryGolferAccount) **/
	public static Account account;
	/** the golfer's own profile, being edited **/
	public static UserProfile currentUser;

	// Booking
	public static final int FEE_NONE = 0;
	/**
	 * Fee type codes matched against ShortClub.getFeeType. Codes 4 to 6 are the deposit forms of
	 * codes 1, 3 and 2.
	 */
	public static final int FEE_PER_PLAYER = 1;
	public static final int FEE_FLAT = 2;
	public static final int FEE_PERCENT = 3;
	public static final int FEE_DEPOSIT_PER_PLAYER = 4;
	public static final int FEE_DEPOSIT_PERCENT = 5;
	public static final int FEE_DEPOSIT_FLAT = 6;
	public static final String STATUS_NO_TEE_TIME = "#T";
	public static final String STATUS_NO_CREDIT = "#N";
	public static final String STATUS_TEE_TIME_BOOKED = "#B";
	/** TeeTime status (its type code) of a tee time that can no longer be booked **/
	public static final int TEE_TIME_UNAVAILABLE = 2;

	// Regions and clubs
	public static final String REGION_PREFERENCES = "RegionCache";
	public static final String REGION_CACHE = "regions";
	public static final String BOOKING_REGION_CACHE = "bookingRegions";
	public static final int REGION_TYPE_DEFAULT = 0;
	public static final int REGION_TYPE_BOOKING = 1;
	public static int countryId;
	/**
	 * REGION_ID and countryId are plain mutable ints starting at 0. The regionClubs map starts
	 * empty, so a get for a region not yet loaded returns null, not an empty array.
	 */
	public static int REGION_ID;
	/** clubs of each region, by region id **/
	public static Map<Integer, ShortClub[]> regionClubs = new HashMap<Integer, ShortClub[]>();
	/**
	 * currentClub and selectedClub are separate references that start null; nothing here keeps
	 * them or selectedClubId in step.
	 */
	public static ShortClub currentClub;
	public static ShortClub selectedClub;
	public static String selectedClubId;
	public static String selectedCourseId;
	public static String selectedCourseName;

	// Tee-time search
	public static String searchDate;
	public static String searchTime;
	public static int teeTimeListMode;
	/**
	 * The tee-time page counter starts at 1, not 0. searchDate and searchTime stay null until
	 * assigned.
	 */
	public static int teeTimePage = 1;

	// Lists
	public static ArrayList<ArrayList<Deal>> dealLists = new ArrayList<ArrayList<Deal>>();
	/**
	 * dealLists starts empty, while scorecards and swingCache start null, so readers of those two
	 * must check for null first.
	 */
	public static ArrayList<Hole> scorecards;
	public static List<Swing> swingCache;

	// New scorecard
	public static String scorecardBookingId;
	public static String scorecardClubId;
	public static String scorecardCourseId;
	public static String scorecardClubName;
	public static String scorecardCustomClubName;
	public static String scorecardDate;
	public static int scorecardTeeType;
	public static String scorecardNotes;

	// Scorecard sync
	public static boolean isSyncing;
	public static boolean hasUpdateAtServerDeleteScore;
	public static boolean hasUpdateAtServerSwing;
	public static boolean hasUpdateAtServerScore;
	public static boolean hasUpdateAtServerCourseDetailsHoles;

	// Screens to refresh
	public static boolean accountUpdated;
	public static boolean inboxPending;
	public static boolean sentNeedsRefresh;

	// Messages of the last server answers
	public static String acceptFriendMessage;
	public static String addFriendMessage;
	public static String deleteFriendMessage;
	public static String profileMessage;
	public static String reviewMessage;

	/**
	 * The private constructor keeps the class from being instantiated; everything is used
	 * statically.
	 */
	private AppConstants() {
	}

	/**
	 * Ignores the context and returns SERVER_URL, the same value API_URL is built on.
	 */
	public static String getBaseUrl(Context context) {
		return SERVER_URL;
	}

	/** base of the golfers' images: the golfer id follows **/
	public static String getImageBaseUrl(Context context) {
		return imageBaseUrl + "/golfer/";
	}

	/**
	 * Ignores the context; the download path is fixed under SERVER_URL.
	 */
	public static String getApkUrl(Context context) {
		return SERVER_URL + "/download/Golfsmash.apk";
	}

	private static SharedPreferences loginInfo(Context context) {
		// Opens the "LoginInfo" preferences private to the app. Every login getter goes through
		// it, so they all read the stored values, not the static copies.
		return context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
	}

	/** the golfer id stored at login, "" when logged out **/
	public static String getEncryptedGolferId(Context context) {
		// A missing key gives "", which the other helpers treat as logged out.
		return loginInfo(context).getString("encryptedGolferId", "");
	}

	/**
	 * getGolferId and getUserId are aliases that return the same stored id.
	 */
	public static String getGolferId(Context context) {
		return getEncryptedGolferId(context);
	}

	public static String getUserId(Context context) {
		return getEncryptedGolferId(context);
	}

	/** the api key stored at login, "" when logged out **/
	public static String getGolferAPIKey(Context context) {
		return loginInfo(context).getString("GolferAPIKey", "");
	}

	public static String getGolferApiKey(Context context) {
		return getGolferAPIKey(context);
	}

	/** logged in while the login stored a golfer id and an api key; logout clears them **/
	public static boolean isLoggedIn(Context context) {
		// Both values must be non-empty: an id stored with no api key, or a key with no id, gives
		// false.
		return getEncryptedGolferId(context).length() > 0 && getGolferAPIKey(context).length() > 0;
	}

	/** "remember me" was checked at the last login **/
	public static boolean isAutoLogin(Context context) {
		// A missing key gives false, so auto login stays off until the key is stored as true.
		return loginInfo(context).getBoolean("autoLogin", false);
	}
}
