/*
 * Drives the support journeys (feedback, update, rating, help, contact, push) through the shared
 * harness, asserting on toasts, dialogs, notifications and intents sent to other apps. Where the
 * app never reads a result back, the tests read the backend's api object by reflection: its stored
 * feedback, its seed and its golfers. Helpers compose the common starts: home skips the tutorial,
 * updatePrompt raises the server's app version around one home launch, and logInByDialog logs in
 * through the wall screen's dialog after clearing stored login data.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.dordavex.AppTestBase;
import com.dordavex.activities.AboutusActivity;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.FeedbackActivity;
import com.dordavex.activities.RateAppDialog;
import com.dordavex.activities.UpdateApkPopup;
import com.dordavex.activities.WallActivity;
import com.dordavex.helpusscreen.HelpDialog;
import com.dordavex.helpusscreen.HelpScreen;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SupportJobsTest extends AppTestBase {

	/**
	 * Static and incremented before each account is made, so names such as pusher1 and poster2
	 * never repeat across the tests of this class within one run.
	 */
	private static int golfers;

	/** The backend's state (package backend), for what no API call of the app reads back. */
	private Object api() {
		// Reads the private field api of backend; each caller picks the field's type through
		// getField's generic return.
		return ReflectionHelpers.getField(backend, "api");
	}

	/** The home screen, past the first-run tutorial. */
	private void home() throws Exception {
		context.getSharedPreferences("InitialValibles", 0).edit().putBoolean("isFirstUse", false).commit();
		app.launch();
	}

	/** What the app last asked of another app (browser, phone, installer, mail). */
	private Intent outside() {
		// Throws NullPointerException when nothing has been sent out, which is why the
		// failed-update test reads the field directly instead.
		return ((IntentForResult) ReflectionHelpers.getField(app, "outside")).intent;
	}

	/** Logs in by the login dialog of the wall screen, "Keep me logged in" checked. */
	private void logInByDialog(String email) throws Exception {
		// Clearing LoginInfo makes the wall screen ask for a login instead of reusing a stored
		// session.
		context.getSharedPreferences("LoginInfo", 0).edit().clear().commit();
		open(new Intent(context, WallActivity.class));
		// Each exec returns the console, so the steps run in order and btn_login is clicked only
		// after both fields and the checkbox are set.
		app.exec("type et_email " + email).exec("type et_password secret1").exec("click chk_autologin").exec("click btn_login");
	}

	/** J61: feedback from the menu row reaches the server with the contact and the device. */
	@Test
	public void sendingFeedback() throws Exception {
		home();
		// Menu row indices follow the menu list's order; 8 is the feedback row.
		app.exec("click btn_menu").exec("item list 8");
		assertEquals(FeedbackActivity.class, app.current().getClass());
		app.exec("type tv_feedbacktext Love the hole maps").exec("type tv_contact me@example.com").exec("click btn_feedbacksubmit");
		assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
		// Success empties the field; the error-path test shows that a failure keeps it.
		assertEquals("", text("tv_feedbacktext"));
		List<JSONObject> stored = ReflectionHelpers.getField(api(), "feedback");
		// The stored list grows in send order, so its last entry is the one just sent.
		assertEquals("Love the hole maps", stored.get(stored.size() - 1).getString("feedback"));
		assertEquals("me@example.com Device = Android", stored.get(stored.size() - 1).getString("contact"));
	}

	/** The home screen with the update prompt that a newer app version on the server brings. */
	private void updatePrompt() throws Exception {
		JSONObject seed = ReflectionHelpers.getField(api(), "seed");
		// Version 2 on the server is newer than the app's, so the home start shows UpdateApkPopup;
		// the finally puts back 1 so later launches, here and in other tests, find no update.
		seed.put("app_version", "2");
		try {
			home();
		} finally {
			seed.put("app_version", "1");
		}
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateApkPopup);
	}

	/** J62: a newer app version on the server brings the update prompt; Update downloads the apk and opens the installer. */
	@Test
	public void updatingTheApp() throws Exception {
		updatePrompt();
		app.exec("click updateAPPBtn");
		// The apk is written to the download folder of external storage under this fixed name.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/Golfsmash.apk");
		assertTrue(apk.length() > 0);
		assertEquals(Intent.ACTION_VIEW, outside().getAction());
		assertEquals("application/vnd.android.package-archive", outside().getType());
		// The installer intent must point at the very file that was downloaded.
		assertEquals(apk.getAbsolutePath(), outside().getData().getPath());
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 42 must be absent once the download is over, as it must also be after a
		// failed one.
		assertNull(shadowOf(notifications).getNotification(42));
	}

	/** J62: a download that fails (the server gone) opens no installer and takes its notification away. */
	@Test
	public void failedUpdateOpensNoInstaller() throws Exception {
		updatePrompt();
		// The prompt is already open when the server stops, so only the download itself fails.
		stopServer();
		app.exec("click updateAPPBtn");
		// outside stays null, showing that no intent left the app.
		assertNull(ReflectionHelpers.getField(app, "outside"));
		assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(42));
	}

	/** J63: after enough launches over enough days the rate prompt opens the store, and then no longer shows. */
	@Test
	public void ratingTheApp() throws Exception {
		// Six launches and a first launch four days back (4 × 24 × 3600 × 1000 = 345,600,000 ms;
		// the L on the last factor makes the product a long) bring the prompt, with home adding
		// one launch to make seven.
		context.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 6)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		home();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
		app.exec("click rateNowBtn");
		assertEquals("market://details?id=com.dordavex", outside().getDataString());
		assertTrue(context.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
		// The new start must not show the prompt, since dontshowagain is set; the latest dialog is
		// still the old one, now closed.
		new host.Console().launch();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** J64: the menu's Help row opens the help page; a club's facility icons open their legend. */
	@Test
	public void gettingHelp() throws Exception {
		home();
		app.exec("click btn_menu").exec("item list 9");
		assertEquals(HelpScreen.class, app.current().getClass());
		// The club screen is opened directly with club id c1 from the test backend.
		open(new Intent(context, ClubActivity.class).putExtra("clubId", "c1"));
		app.exec("click ll_clubattributes");
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
		assertEquals("Club facilities", text("helpTitle"));
	}

	/** J65: About us (nothing in the app opens it) offers a mail to support. */
	@Test
	public void contactingSupportFromAboutUs() throws Exception {
		open(new Intent(context, AboutusActivity.class));
		assertEquals("About Us", text("tv_header"));
		app.exec("click tv_contactcontent");
		// The mail intent comes wrapped in another intent, as a chooser does, and the SEND intent
		// rides in its EXTRA_INTENT.
		Intent mail = outside().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/** J66: the Help page's options menu (BaseActivity's) has the customer service item, which dials the number. */
	@Test
	public void callingCustomerService() throws Exception {
		home();
		app.exec("click btn_menu").exec("item list 9").exec("menu service_title");
		assertEquals(Intent.ACTION_DIAL, outside().getAction());
		// ACTION_DIAL only fills in the dialer, so no call is placed.
		assertEquals("tel:01000000000", outside().getDataString());
	}

	/** J67: logging in registers the device for push, and the server keeps its push id. */
	@Test
	public void loginRegistersTheDeviceForPush() throws Exception {
		// logIn makes an account and leaves its ids in AppConstants, so the id is read before the
		// dialog login and later matched against the server's record.
		String email = logIn("pusher" + ++golfers);
		String id = AppConstants.encryptedGolferId;
		logInByDialog(email);
		assertTrue(AppConstants.isLoggedIn(context));
		String regId = GCMRegistrar.getRegistrationId(context);
		assertFalse(regId.isEmpty());
		assertTrue(GCMRegistrar.isRegisteredOnServer(context));
		// The backend keys its golfers by the encrypted golfer id.
		JSONObject golfer = ReflectionHelpers.<Map<String, JSONObject>>getField(api(), "golfers").get(id);
		assertEquals(regId, golfer.getString("pushId"));
	}

	/** J68: a message, a friend request and a comment from another golfer each show a notification that opens its tab. */
	@Test
	public void pushNotificationsOpenTheirTarget() throws Exception {
		logIn("poster" + ++golfers);
		// The first account's id and key are saved before the second logIn overwrites
		// AppConstants.
		String eveId = AppConstants.encryptedGolferId, eveKey = AppConstants.golferApiKey;
		String dan = logIn("pushed" + golfers), danId = AppConstants.encryptedGolferId;
		APIUtil.createFeed(context, "", "Eagle on 7!", null, "");
		// The newest post on that wall, at index 0, is the one just made, and it becomes the
		// comment's target.
		String postId = APIUtil.fetchGolferWall(context, 1, danId).get(0).getPostId();
		logInByDialog(dan);
		// Swapping the stored id and key to the first account makes the following API calls act as
		// it, while the device stays logged in for push as the second, so the three notifications
		// arrive on this device.
		context.getSharedPreferences("LoginInfo", 0).edit().putString("encryptedGolferId", eveId).putString("GolferAPIKey", eveKey).commit();
		APIUtil.createMessage(context, danId, "Round", "Tomorrow?");
		// Each wait lets the push arrive and post its notification before the next call.
		app.exec("wait");
		APIUtil.addFriend(context, danId);
		app.exec("wait");
		APIUtil.createContentComment(context, postId, "Nice one");
		app.exec("wait");
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(3, shadowOf(notifications).getAllNotifications().size());
		// Expected tab index of the wall pager for each notification title.
		Map<String, Integer> tabs = Map.of("New Message", 3, "Friend Request", 2, "New Comment", 1);
		for (Notification n : shadowOf(notifications).getAllNotifications()) {
			// Sending the content intent acts as tapping the notification.
			n.contentIntent.send();
			app.exec("wait");
			assertEquals(WallActivity.class, app.current().getClass());
			assertEquals(tabs.get(shadowOf(n).getContentTitle().toString()).intValue(), ((ViewPager) app.view("pager")).getCurrentItem());
		}
	}

	/** The checks of the feedback form: empty feedback, and feedback the server does not answer (kept for another try). */
	@Test
	public void supportErrorPaths() throws Exception {
		open(new Intent(context, FeedbackActivity.class));
		// The empty submit is tried while the server is still up, so its toast can only come from
		// the empty-field check.
		app.exec("click btn_feedbacksubmit");
		assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
		stopServer();
		app.exec("type tv_feedbacktext Love it").exec("click btn_feedbacksubmit");
		assertEquals("Could not connect to the server. Please try again.", ShadowToast.getTextOfLatestToast());
		// Unlike the success path, the field keeps its text after the failure.
		assertEquals("Love it", text("tv_feedbacktext"));
	}
}
