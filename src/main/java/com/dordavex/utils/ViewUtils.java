/*
 * Shared static helpers for screens: formatting of prices, ratings and numbers, device and network
 * checks, keyboard hiding, tab styling, and the Intents that open the app's activities. Each open
 * method builds an explicit Intent whose extra keys, with their differing casing such as clubId
 * and clubID, must match what the target screen reads. Besides the helpAvailable flag, the class
 * keeps no state.
 */
package com.dordavex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordavex.activities.BaseSlidingMenuActivity;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.ClubWallActivity;
import com.dordavex.activities.DateTimeActivity;
import com.dordavex.activities.GolferWallPostActivity;
import com.dordavex.activities.LoginDialog;
import com.dordavex.activities.MyFriendDetailsActivity;
import com.dordavex.activities.ScorecardStepA;
import com.dordavex.activities.SendMessagesActivity;
import com.dordavex.activities.UserWallActivity;
import com.dordavex.activities.WriteCourseReviewActivity;
import com.dordavex.enums.TeeType;
import com.dordavex.helpusscreen.HelpScreen;
import com.dordavex.model.Hole;
import com.dordavex.model.Review;
import com.dordavex.model.ViewLayouts;
import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Helpers of the screens: opening screens with their extras, login gate, keyboard, network,
 * number and text formatting.
 */
public final class ViewUtils {

	/** the map help is shown once; the scorecard map clears this when it shows it **/
	public static boolean helpAvailable = true;

	private ViewUtils() {
	}

	// ---------- text and numbers

	/** null or blank; the text "null" is not empty, its callers test for it **/
	public static boolean isEmpty(String text) {
		// Blank means only whitespace after trim, so "  " counts as empty.
		return text == null || text.trim().length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/** a file name made safe for a URL, e.g. "oak hill.jpg" gives "oak%20hill.jpg" **/
	public static String encodeUrl(String name) {
		return Uri.encode(name);
	}

	/** copies the numbers into the array, as far as it reaches **/
	public static void fillIntArray(int[] target, JSONArray source) throws JSONException {
		// Copying stops at the shorter of the two; target slots past the JSON length keep their
		// old values, and a non-numeric entry throws JSONException.
		for (int i = 0; i < target.length && i < source.length(); i++) {
			target[i] = source.getInt(i);
		}
	}

	/** an amount of money, e.g. 12.5 gives "$12.50" **/
	public static String formatPrice(double amount) {
		// Locale.US keeps the decimal point a dot on every device; %.2f rounds, so 3.456 gives
		// "$3.46".
		return String.format(Locale.US, "$%.2f", amount);
	}

	public static String formatCurrency(double amount) {
		// Same dollar format as formatPrice; InputValidator.formatCurrency also ends up here.
		return formatPrice(amount);
	}

	public static String formatCredits(double credits) {
		// Credits are shown with the same dollar format as prices.
		return formatPrice(credits);
	}

	/** a rating with one decimal, e.g. 4.5 gives "4.5" **/
	public static String formatRating(float rating) {
		// Locale.US gives a dot as the separator, whatever the device language.
		return String.format(Locale.US, "%.1f", rating);
	}

	/** a rating as the number of stars of a RatingBar **/
	public static double parseRating(int rating) {
		// The star count is widened to double unchanged; e.g. 4 gives 4.0.
		return rating;
	}

	/** a number sent as text; 0 for null, "null" or anything else that is no number **/
	public static double toDouble(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			// null throws NullPointerException and "null" throws NumberFormatException; both land
			// here and give 0.
			return 0;
		}
	}

	/** rounds half up to the given decimals, e.g. (2, 164.0415) gives 164.04 **/
	public static double round(int decimals, double value) {
		// BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds to 2.68
		// instead of following its binary value down.
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	public static String getTeeName(int teeTypeCode) {
		// Maps the numeric tee code to its TeeType label.
		return TeeType.fromId(teeTypeCode).getLabel();
	}

	public static LatLng toLatLng(Location location) {
		// Altitude, accuracy and time are dropped; only latitude and longitude carry over.
		return new LatLng(location.getLatitude(), location.getLongitude());
	}

	// ---------- device

	public static String getDeviceId(Context context) {
		// Reads the platform's ANDROID_ID setting for this device.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** what Android reports of the device looks like an emulator image **/
	public static boolean isEmulator(Context context) {
		// A single match among these checks is enough to answer true.
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| Build.FINGERPRINT.contains("emulator") || Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
				|| Build.MANUFACTURER.contains("Genymotion") || Build.HARDWARE.equals("goldfish")
				|| Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as offline, and
		// a network that is only connecting also counts as offline.
		return network != null && network.isConnected();
	}

	/** the menu opens the screens that need the server only while online **/
	public static boolean canNavigate(Activity activity) {
		// Only connectivity is tested here; login state is not.
		return isNetworkAvailable(activity);
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With nothing focused, the decor view still supplies the window token the input manager
		// needs.
		hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
	}

	public static void hideKeyboard(Activity activity, View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	// ---------- views

	/** the picture of a badge, drawable "badge_" + code **/
	public static View createBadgeView(int badgeCode, Context context) {
		ImageView badge = new ImageView(context);
		// getIdentifier looks the drawable up by name at run time and gives 0 when no badge image
		// exists for that code.
		badge.setImageResource(context.getResources().getIdentifier("badge_" + badgeCode, "drawable",
				context.getPackageName()));
		// The padding is in pixels, not dp.
		badge.setPadding(5, 5, 5, 5);
		return badge;
	}

	/** scrolls the tab strip so that the tab at position is in the middle **/
	public static void scrollToTab(HorizontalScrollView scrollView, int position, Activity activity,
			LinearLayout tabs) {
		// Only the horizontal position changes; y stays 0.
		scrollView.smoothScrollTo(ViewLayouts.getCenterOffset(position, tabs, activity), 0);
	}

	/** the first button is the current tab, the others are drawn as tabs not chosen **/
	public static void styleTabButtons(Button current, Button... others) {
		current.setTextColor(Color.WHITE);
		// A null typeface with a style keeps the default family and sets only bold or normal.
		current.setTypeface(null, Typeface.BOLD);
		for (Button button : others) {
			button.setTextColor(0xFFE0E0E0);
			button.setTypeface(null, Typeface.NORMAL);
		}
	}

	// ---------- screens

	/** true when logged in; otherwise the login dialog opens **/
	public static boolean checkLogin(BaseSlidingMenuActivity activity) {
		if (AppConstants.isLoggedIn(activity)) {
			return true;
		}
		// The dialog receives this screen's simple class name and its callback manager; since
		// login finishes later, callers must stop when this returns false.
		new LoginDialog(activity, activity.getClass().getSimpleName(), activity.getCallbackManager()).show();
		return false;
	}

	public static void openClub(Context context, String clubId, boolean afterLogin, boolean openEventTab,
			boolean openNewsTab) {
		Intent intent = new Intent(context, ClubActivity.class);
		intent.putExtra("clubId", clubId);
		// The afterLogin argument travels under the key afterLoginCame.
		intent.putExtra("afterLoginCame", afterLogin);
		intent.putExtra("openEventTab", openEventTab);
		intent.putExtra("openNewsTab", openNewsTab);
		context.startActivity(intent);
	}

	/** the tee-time search (date and time) for one club of a region **/
	public static void openBookTeeTime(Context context, String clubId, int regionId) {
		Intent intent = new Intent(context, DateTimeActivity.class);
		intent.putExtra("clubId", clubId);
		// regionId is put as an int extra, so the receiver must read it as an int.
		intent.putExtra("regionId", regionId);
		context.startActivity(intent);
	}

	public static void openWriteReview(Context context, String clubId, String clubName, boolean editReview,
			Review review) {
		Intent intent = new Intent(context, WriteCourseReviewActivity.class);
		// The key here is clubID, not the clubId used by the club screens.
		intent.putExtra("clubID", clubId);
		intent.putExtra("clubName", clubName);
		intent.putExtra("editReview", editReview);
		intent.putExtra("reviewObj", review);
		context.startActivity(intent);
	}

	/** the profile of a golfer, loaded from the server when loadByApi **/
	public static void openGolferProfile(Context context, boolean loadByApi, String golferId) {
		Intent intent = new Intent(context, MyFriendDetailsActivity.class);
		intent.putExtra("LoadDataByAPI", loadByApi);
		// The golfer id travels under fid, the same key the wall and message screens use.
		intent.putExtra("fid", golferId);
		context.startActivity(intent);
	}

	/** the wall of a golfer **/
	public static void openFriendSection(Context context, String golferId, String name) {
		Intent intent = new Intent(context, UserWallActivity.class);
		intent.putExtra("fid", golferId);
		intent.putExtra("userName", name);
		context.startActivity(intent);
	}

	/**
	 * The message editor: a new message, or one to golferId with the name and subject shown. The
	 * text of the message answered is not shown by the editor.
	 */
	public static void openComposeMessage(Context context, String golferId, boolean newMessage, String name,
			String subject, String answeredText) {
		Intent intent = new Intent(context, SendMessagesActivity.class);
		intent.putExtra("fid", golferId);
		// msgType holds the newMessage boolean, not a type code.
		intent.putExtra("msgType", newMessage);
		intent.putExtra("to", name);
		intent.putExtra("subject", subject);
		context.startActivity(intent);
	}

	/** the posts tagged with the club **/
	public static void openClubWall(Context context, String clubId, String clubName) {
		// Uses the same clubId key as ClubActivity.
		Intent intent = new Intent(context, ClubWallActivity.class);
		intent.putExtra("clubId", clubId);
		intent.putExtra("clubName", clubName);
		context.startActivity(intent);
	}

	/** the post editor; the post is tagged with the club and goes on the wall of fid (own wall when empty) **/
	public static void openPostToWall(Context context, String clubId, String clubName, String fid) {
		Intent intent = new Intent(context, GolferWallPostActivity.class);
		intent.putExtra("clubID", clubId);
		intent.putExtra("clubName", clubName);
		intent.putExtra("fid", fid);
		context.startActivity(intent);
	}

	/** a post on the golfer's own wall, from the scorecard map **/
	public static void postOnGolferWall(Activity activity, String courseName) {
		// No club tag and an empty fid, so the post goes on the golfer's own wall.
		openPostToWall(activity, null, courseName, "");
	}

	/** a post tagged with the club of the scorecard's course, so it shows on the club wall **/
	public static void postOnClubWall(Activity activity, String courseName) {
		// Without a selected course the club id is null, and the post is not tagged.
		openPostToWall(activity, APIUtil.selectedCourse != null ? APIUtil.selectedCourse.getEncryptedClubId() : null,
				courseName, "");
	}

	public static void openScorecard(Hole scorecard, Context context) {
		// Opens the scorecard for viewing, with FromEdit set to false.
		openScorecard(scorecard, context, false);
	}

	public static void openScorecardEdit(Hole scorecard, Context context) {
		// Same extras, with FromEdit set to true.
		openScorecard(scorecard, context, true);
	}

	/** the scorecard, hole by hole, with the extras ScorecardCreateTask gives a new one **/
	private static void openScorecard(Hole scorecard, Context context, boolean fromEdit) {
		Intent intent = new Intent(context, ScorecardStepA.class);
		// All four values come from the Hole passed in, so a null scorecard throws
		// NullPointerException here.
		intent.putExtra("SCORECARDID", scorecard.getScorecardId());
		intent.putExtra("encryptedCourseId", scorecard.getEncryptedCourseId());
		intent.putExtra("teetypeCode", scorecard.getTeeTypeCode());
		intent.putExtra("clubName", scorecard.getClubName());
		intent.putExtra("FromEdit", fromEdit);
		context.startActivity(intent);
	}

	public static void showHelp(Activity activity) {
		// HelpScreen is opened with no extras.
		activity.startActivity(new Intent(activity, HelpScreen.class));
	}

	/** lets the golfer send the link with another app, picked from a chooser when chooser is true **/
	public static void showShareDialog(Context context, boolean chooser, String link) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, link);
		// A null title leaves the chooser with the system's default heading.
		context.startActivity(chooser ? Intent.createChooser(send, null) : send);
	}
}
