/*
 * Each test prepares golfers on the in-process backend through APIUtil, starts the app through the
 * console, and then taps and types by view id. It checks both what the screens show and what the
 * backend or the SharedPreferences hold afterwards. golferNotLoggedIn and start give a device with
 * no login and no account in memory, and openAccount then brings up the login dialog that
 * loginDialogShown reads. The golfer helper reads the backend's own records by reflection, so the
 * server's API key, password and profile fields can be compared with what the app stored.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.dordavex.AppTestBase;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.HomeScreenTemp;
import com.dordavex.activities.LoginDialog;
import com.dordavex.activities.ProfileEditActivity;
import com.dordavex.activities.ResetPasswordActivity;
import com.dordavex.activities.SearchDialog;
import com.dordavex.activities.SignUpActivity;
import com.dordavex.fragments.AccountFragment;
import com.dordavex.helpusscreen.HelpDialog;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AccountJobsTest extends AppTestBase {

	/**
	 * Appended to every golfer name in this class, so names differ between tests of one JVM. It is
	 * separate from the base class's alias counter.
	 */
	private static int golfers;

	/** A golfer as the backend keeps it. */
	private JSONObject golfer(String id) {
		// Reaches the backend's field api and, inside it, the map golfers keyed by encrypted
		// golfer id, and returns the record the map holds for that id at this moment.
		return ReflectionHelpers.<Map<String, JSONObject>>getField(ReflectionHelpers.getField(backend, "api"), "golfers").get(id);
	}

	/** A golfer signed up on the server, not logged in on this device; returns the e-mail. */
	private String golferNotLoggedIn(String name) {
		// logIn leaves the golfer in AppConstants and in LoginInfo; clearing the preferences
		// removes the stored login, while AppConstants.encryptedGolferId still holds the id, which
		// resetPassword reads.
		String email = logIn(name + ++golfers);
		context.getSharedPreferences("LoginInfo", 0).edit().clear().commit();
		return email;
	}

	/** A start of the app (past the first-run tutorial), with nothing in memory from an earlier one. */
	private void start() throws Exception {
		// Static fields outlive a test in this JVM, so both are nulled as a new process would have
		// them.
		AppConstants.account = null;
		AppConstants.currentUser = null;
		context.getSharedPreferences("InitialValibles", 0).edit().putBoolean("isFirstUse", false).commit();
		app.launch();
	}

	/** The sliding menu's Account row, which asks for a login first. */
	private void openAccount() throws Exception {
		// Every test here reaches the Account screen through this menu index, so a change to the
		// menu order means changing it here.
		app.exec("click btn_menu").exec("item list 6");
	}

	private boolean loginDialogShown() {
		// Both the type and isShowing are checked, since a dismissed dialog stays the latest one
		// Robolectric records.
		return ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	/** J4: the Account screen asks for a login; e-mail and password log in and the Account screen shows the golfer. */
	@Test
	public void logInWithEmailAndPassword() throws Exception {
		String email = golferNotLoggedIn("lena");
		start();
		openAccount();
		assertTrue(loginDialogShown());
		// Ticking chk_autologin before the login is what makes autoLogin true in LoginInfo below.
		app.exec("type et_email " + email).exec("type et_password secret1").exec("click chk_autologin").exec("click btn_login");
		assertFalse(loginDialogShown());
		assertEquals(AccountFragment.class, app.current().getClass());
		assertEquals(email, text("tv_email"));
		SharedPreferences login = context.getSharedPreferences("LoginInfo", 0);
		assertTrue(login.getBoolean("autoLogin", false));
		// The key stored on the device must equal the one the backend holds for the stored id,
		// which shows that both came from this login.
		assertEquals(golfer(login.getString("encryptedGolferId", "")).getString("apiKey"), login.getString("GolferAPIKey", ""));
	}

	/** J5: the Facebook profile signs a new golfer up and in through the app's own login call. */
	@Test
	public void logInWithFacebook() throws Exception {
		String email = "fay" + System.nanoTime() + "@example.com", facebookId = "fb" + System.nanoTime();
		start();
		openAccount();
		// Set only around the click and cleared in finally, so a failing click leaves no profile
		// for later tests; its comma-separated parts are checked below against the backend record.
		System.setProperty("facebook.profile", facebookId + ",Fay,Fairway," + email);
		try {
			app.exec("click loginbyFacebookbtn");
		} finally {
			System.clearProperty("facebook.profile");
		}
		assertFalse(loginDialogShown());
		assertEquals(email, text("tv_email"));
		// The record is found by the id the login stored, so it is the golfer this login just
		// signed up.
		JSONObject fay = golfer(AppConstants.getEncryptedGolferId(context));
		assertEquals(facebookId, fay.getString("facebookId"));
		assertEquals("Fairway", fay.getString("lastName"));
	}

	/** J6: the sign-up form creates the account; the Account screen then asks to log in with it. */
	@Test
	public void signUp() throws Exception {
		String email = "sam" + System.nanoTime() + "@example.com";
		start();
		openAccount();
		app.exec("click btn_signupnow");
		assertEquals(SignUpActivity.class, app.current().getClass());
		// The remainder keeps the alias short while it still differs between runs.
		app.exec("type et_email " + email).exec("type et_alias sam" + System.nanoTime() % 100000)
				.exec("type et_password secret1").exec("type et_confirmpassword secret1").exec("click btn_signup");
		assertEquals("Sign-up successful. Please check your email.", ShadowToast.getTextOfLatestToast());
		assertEquals(AccountFragment.class, app.current().getClass());
		assertTrue(loginDialogShown());
		// An API login after the screens shows that the server holds the account with that
		// password.
		assertEquals("#S", APIUtil.login(email, "secret1", "1", "", ""));
	}

	/** J7: a reset sends a new password; the old one no longer logs in, the new one does. */
	@Test
	public void resetPassword() throws Exception {
		String email = golferNotLoggedIn("rita");
		// Kept before start so that golfer(id) can read the new password the reset wrote.
		String id = AppConstants.encryptedGolferId;
		start();
		openAccount();
		app.exec("click btn_resetpassword");
		assertEquals(ResetPasswordActivity.class, app.current().getClass());
		app.exec("type et_resetemail " + email).exec("click btn_reset");
		assertEquals("A new password has been sent to your email", ShadowToast.getTextOfLatestToast());
		assertEquals(AccountFragment.class, app.current().getClass());
		// #F is the login's refusal, so the old password no longer works.
		assertEquals("#F", APIUtil.login(email, "secret1", "1", "", ""));
		// The new password is read from the backend record and typed into the login dialog that is
		// still open.
		app.exec("type et_email " + email).exec("type et_password " + golfer(id).getString("pwd")).exec("click btn_login");
		assertEquals(email, text("tv_email"));
	}

	/** J8: Logout on the Account screen clears the login, the scorecard totals and tables; the next golfer sees his own account. */
	@Test
	public void logOut() throws Exception {
		// The next golfer is signed up and logged out first, then a second golfer logs in, so the
		// device holds the second one's login.
		String next = golferNotLoggedIn("nick");
		logIn("otto" + ++golfers);
		// A scorecard total and a pending feedback row are planted so the logout has something to
		// clear.
		context.getSharedPreferences("TOTALSCORECARD", 0).edit().putInt("total", 3).commit();
		ScorecardDatabase.getInstance(context).addPendingFeedback("hole 3 is off");
		start();
		openAccount();
		app.exec("click tv_logout");
		assertEquals("Do you want to log out?", text("message"));
		// button1 is the positive button of the confirmation dialog.
		app.exec("click button1");
		assertEquals(HomeScreenTemp.class, app.current().getClass());
		// getAll().isEmpty() means every key is gone, not only the login fields.
		assertTrue(context.getSharedPreferences("LoginInfo", 0).getAll().isEmpty());
		assertTrue(context.getSharedPreferences("TOTALSCORECARD", 0).getAll().isEmpty());
		assertTrue(ScorecardDatabase.getInstance(context).getAllPendingFeedback().isEmpty());
		openAccount();
		app.exec("type et_email " + next).exec("type et_password secret1").exec("click btn_login");
		assertEquals(next, text("tv_email"));
	}

	/** J9: the stored login is restored at the next start; once another login has replaced its key, it is noticed and cleared, and the Account screen asks for a login again. */
	@Test
	public void loginStaysUntilItExpires() throws Exception {
		// The static id is cleared so the check after start shows it was restored from LoginInfo.
		String email = logIn("stan" + ++golfers), id = AppConstants.encryptedGolferId;
		AppConstants.encryptedGolferId = null;
		start();
		assertEquals(id, AppConstants.encryptedGolferId);
		openAccount();
		assertEquals(email, text("tv_email"));
		// The answer is not checked; only the new key on the server matters, which leaves the key
		// on the device out of date.
		APIUtil.login(email, "secret1", "1", "", "");
		// A new console for the second start, as for an app started again.
		app = new host.Console();
		start();
		openAccount();
		assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
		assertFalse(AppConstants.isLoggedIn(context));
		assertEquals(AccountFragment.class, app.current().getClass());
		assertTrue(loginDialogShown());
		app.exec("type et_email " + email).exec("type et_password secret1").exec("click btn_login");
		assertEquals(email, text("tv_email"));
	}

	/** J10: the Account tab shows the golfer, his credits and badges (with their help), and shares his link. */
	@Test
	public void viewMyProfile() throws Exception {
		String email = logIn("vera" + ++golfers), id = AppConstants.encryptedGolferId;
		// The post is made before start, so the Account screen loads with it.
		APIUtil.createFeed(context, "", "First round!", null, "");
		start();
		openAccount();
		assertEquals(email, text("tv_email"));
		assertEquals("$0.00", text("tv_credits"));
		assertEquals(1, ((ViewGroup) app.view("mygallery")).getChildCount());
		app.exec("click mygallery");
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
		assertEquals("Badges", text("helpTitle"));
		app.exec("click helpCloseBtn").exec("click userimageView");
		// The share leaves the app; the console keeps it in its field outside, and the chooser's
		// EXTRA_INTENT holds the share itself.
		Intent share = ((IntentForResult) ReflectionHelpers.getField(app, "outside")).intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// The link is the server address the tests give the app, then /golfer/, then the encrypted
		// id.
		assertEquals(System.getProperty("dordavex.server") + "/golfer/" + id, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * J11: Edit profile saves the form on the server, and a picture picked from the gallery becomes the avatar; the
	 * Account page shows the new alias at once, and the form of a later start shows what was saved.
	 */
	@Test
	public void editProfileAndAvatar() throws Exception {
		logIn("ed" + ++golfers);
		// Fetched once, before the edit; the checks below read it after the save.
		JSONObject ed = golfer(AppConstants.encryptedGolferId);
		start();
		openAccount();
		app.exec("click editProfileBtn");
		assertEquals(ProfileEditActivity.class, app.current().getClass());
		File photo = new File(context.getCacheDir(), "me.jpg");
		// A real JPEG of 40 by 40 pixels in the app's cache directory, for the picker to return.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		app.exec("click uploadImageBtn").exec("pick " + photo);
		assertEquals("Profile picture uploaded", ShadowToast.getTextOfLatestToast());
		// The image path stored on the device must end with the name the backend gave the avatar.
		assertTrue(context.getSharedPreferences("LoginInfo", 0).getString("userImage", "").endsWith(ed.getString("avatarImage")));
		String alias = "eddie" + System.nanoTime() % 100000;
		app.exec("type editAlias " + alias).exec("type editFirstName Eddie").exec("type editPhone 555-0142").exec("type editAddress 1 Tee Rd")
				.exec("type editCity Galway").exec("type editZip H91").exec("type editBirthday 1980-05-04").exec("click saveProfileBtn");
		assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
		assertEquals(AccountFragment.class, app.current().getClass());
		assertEquals(alias, text("tv_alias"));
		// Three fields are checked on the backend record; the others are checked through the form
		// after a new start.
		assertEquals("Eddie Galway H91", ed.getString("firstName") + " " + ed.getString("city") + " " + ed.getString("postalCode"));
		app = new host.Console();
		start();
		openAccount();
		app.exec("click editProfileBtn");
		// The form of the new start must show the saved e-mail, phone, address and birthday.
		assertEquals(ed.getString("email") + " 555-0142 1 Tee Rd 1980-05-04",
				text("editEmail") + " " + text("editPhone") + " " + text("editAddress") + " " + text("editBirthday"));
	}

	/** J12: the header's Search asks for a login, which leaves one Home; it then finds clubs by a word and opens the one chosen. */
	@Test
	public void headerSearchOpensClub() throws Exception {
		String email = golferNotLoggedIn("sue");
		start();
		app.exec("click btn_search").exec("type et_email " + email).exec("type et_password secret1").exec("click btn_login");
		// Read by reflection from the console's field stack.
		assertEquals(1, ReflectionHelpers.<java.util.List<?>>getField(app, "stack").size());
		app.exec("click btn_search");
		assertTrue(ShadowDialog.getLatestDialog() instanceof SearchDialog);
		app.exec("type searchClubET Maple").exec("click searchClubBtn").exec("item searchResultListView 0");
		assertEquals(ClubActivity.class, app.current().getClass());
		// The club page must have been opened with the id of the first result.
		assertEquals("c1", app.current().getIntent().getStringExtra("clubId"));
	}

	/** The checks of the login dialog: empty fields, a wrong password, a cancelled Facebook login, the server down; Cancel leads home. */
	@Test
	public void loginErrorPaths() throws Exception {
		String email = golferNotLoggedIn("lou");
		start();
		openAccount();
		// Each click shows the first check that fails, in the order e-mail, password, then the
		// server's verdict.
		app.exec("click btn_login");
		assertEquals("Please enter your email address", text("tv_loginerrormsg"));
		app.exec("type et_email " + email).exec("click btn_login");
		assertEquals("Please enter your password", text("tv_loginerrormsg"));
		app.exec("type et_password wrong1").exec("click btn_login");
		assertEquals("Invalid email or password", text("tv_loginerrormsg"));
		// A rejected password is also cleared from its field.
		assertEquals("", text("et_password"));
		app.exec("click loginbyFacebookbtn");
		// The button's alpha is back to 1 after the cancelled attempt; the delta of 0 asks for an
		// exact match.
		assertEquals(1f, app.view("loginbyFacebookbtn").getAlpha(), 0);
		stopServer();
		// The password is now right, so the only thing that fails is the server connection.
		app.exec("type et_password secret1").exec("click btn_login");
		assertEquals("Could not connect to the server. Please try again.", text("tv_loginerrormsg"));
		// The failed attempt leaves no login behind.
		assertFalse(AppConstants.isLoggedIn(context));
		app.exec("click btn_cancel");
		assertEquals(HomeScreenTemp.class, app.current().getClass());
	}

	/** The checks of the sign-up form, in their order, then an e-mail the server already has. */
	@Test
	public void signUpErrorPaths() throws Exception {
		String taken = golferNotLoggedIn("sid");
		open(new Intent(context, SignUpActivity.class));
		// Each check shows a dialog whose text is in message; button2 closes it before the next
		// input is typed.
		app.exec("type et_email sid@").exec("click btn_signup");
		assertEquals("Please enter a valid email address", text("message"));
		app.exec("click button2").exec("type et_email sid" + System.nanoTime() + "@example.com").exec("type et_alias s!").exec("click btn_signup");
		assertEquals("Please enter a valid alias", text("message"));
		app.exec("click button2").exec("type et_alias sid" + System.nanoTime() % 100000).exec("click btn_signup");
		assertEquals("Please enter your password", text("message"));
		app.exec("click button2").exec("type et_password abcde").exec("type et_confirmpassword abcdf").exec("click btn_signup");
		assertEquals("Passwords do not match", text("message"));
		app.exec("click button2").exec("type et_confirmpassword abcde").exec("click btn_signup");
		// abcde passes the match check but not the length check, so the length check comes after
		// it.
		assertEquals("Password must be at least 6 characters", text("message"));
		// The taken e-mail passes every check on the device and is refused only by the server.
		app.exec("click button2").exec("type et_email " + taken).exec("type et_password secret1").exec("type et_confirmpassword secret1").exec("click btn_signup");
		assertEquals("Sign-up failed. Please try again.", text("message"));
		assertEquals(SignUpActivity.class, app.current().getClass());
	}

	/** The checks of the reset form: no e-mail, and an e-mail that no account uses. */
	@Test
	public void resetPasswordErrorPaths() throws Exception {
		open(new Intent(context, ResetPasswordActivity.class));
		app.exec("click btn_reset");
		assertEquals("Please enter your email address", text("message"));
		// A fresh e-mail that no account uses.
		app.exec("click button2").exec("type et_resetemail nobody" + System.nanoTime() + "@example.com").exec("click btn_reset");
		assertEquals("Could not reset the password for this email", text("message"));
		assertEquals(ResetPasswordActivity.class, app.current().getClass());
	}

	/** Not logged in, the header search asks for a login; the profile refuses another golfer's alias; with the server down the search says so. */
	@Test
	public void profileErrorPaths() throws Exception {
		start();
		app.exec("click btn_search");
		assertTrue(loginDialogShown());
		app.exec("click btn_cancel");
		// Two logins in turn: the first golfer's alias is kept, then the device belongs to the
		// second golfer, who tries to take it.
		logIn("tia" + ++golfers);
		String takenAlias = AppConstants.userAlias;
		logIn("tom" + ++golfers);
		open(new Intent(context, ProfileEditActivity.class));
		app.exec("type editAlias " + takenAlias).exec("click saveProfileBtn");
		assertEquals("This alias is already taken", ShadowToast.getTextOfLatestToast());
		assertEquals(ProfileEditActivity.class, app.current().getClass());
		stopServer();
		// With the server stopped, the header search gives the service message rather than a login
		// dialog, since a golfer is logged in.
		app.exec("click btn_search").exec("type searchClubET Maple").exec("click searchClubBtn");
		assertEquals("The service is temporarily unavailable. Please try again later.", text("message"));
	}
}
