package com.dordavex.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.dordavex.R;
import com.dordavex.app.AppFonts;
import com.dordavex.model.TeeTime;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.APIUtil;

/**
 * 
 * This popup class shows the login dialog on top of the screen.
 * 
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LoginDialog extends Dialog {
	/**
	 * Read only when a login succeeds; if checked, autoLogin is saved as true.
	 */
	CheckBox autoLoginCheck;

	/**
	 * Guards the Facebook button against repeat taps. The first tap sets it to 1, and only
	 * hideProgress resets it to 0.
	 */
	int clickCount = 0;

	CallbackManager callbackManager;
	private Button cancelButton;

	/**
	 * Created only for email/password login; Facebook login dims its button instead. LoginTask
	 * dismisses it when the request returns.
	 */
	ProgressDialog progressDialog;
	Context context;
	String email;
	ProgressBar progressBar;
	EditText emailField;
	/**
	 * 
	 * @param context, the UI context
	 * @param source, the activity calling this dialog
	 */
	public LoginDialog(Context context, String source) {
		// This constructor leaves callbackManager null, and onCreate passes it on as it is.
		super(context, R.style.GSDialogTheme);
		this.context = context;
		this.source = source;
	}

	/**
	 * 
	 * @param context
	 * @param source
	 * @param callbackManager
	 */
	public LoginDialog(Context context, String source, CallbackManager callbackManager) {
		super(context, R.style.GSDialogTheme);
		this.context = context;
		this.source = source;
		this.callbackManager = callbackManager;
	}

	/**
	 * 
	 * @param context, the UI context
	 * @param source, the activity calling this dialog
	 * @param callbackManager
	 * @param teeTime, this parameter is only used by the Book activity
	 */
	public LoginDialog(Context context, String source,
			CallbackManager callbackManager, TeeTime teeTime) {
		super(context, R.style.GSDialogTheme);
		this.context = context;
		this.source = source;
		this.callbackManager = callbackManager;
		this.teeTime = teeTime;
	}

	/**
	 *
	 * @param context, the UI context
	 * @param source, the activity calling this dialog
	 * @param entityId, the id of a club or message
	 * @param callbackManager
	 */
	public LoginDialog(Context context, String source, String entityId,
			CallbackManager callbackManager) {
		super(context, R.style.GSDialogTheme);
		this.context = context;
		this.source = source;
		this.entityId = entityId;
		this.callbackManager = callbackManager;
	}

	/**
	 * 
	 * @param context, the UI context
	 * @param source, the activity calling this dialog
	 * @param clubId, the id of a club
	 * @param clubName, the name of a club 
	 * @param callbackManager
	 */
	public LoginDialog(Context context, String source, String clubId,
			String clubName, CallbackManager callbackManager) {
		super(context, R.style.GSDialogTheme);
		this.context = context;
		this.source = source;
		this.clubId = clubId;
		this.clubName = clubName;
		this.callbackManager = callbackManager;
	}

	/**
	 *
	 * @param context, the UI context
	 * @param source, the activity calling this dialog
	 * @param clubId, the id of a club
	 * @param clubName, the name of a club 
	 * @param callbackManager
	 */
	public LoginDialog(Context context, String source, String clubId, String clubName, String feedId, CallbackManager callbackManager) {
		super(context, R.style.GSDialogTheme);
		this.context = context;
		this.source = source;
		this.clubId = clubId;
		this.clubName = clubName;
		this.feedId = feedId;
		this.callbackManager = callbackManager;
	}

	/**
	 * Which of these is set depends on the constructor used. The rest stay null, and LoginTask
	 * puts them into its intents unchanged.
	 */
	String clubId, clubName, entityId, feedId;
	EditText passwordField;
	String password;
	Button loginButton;
	TextView errorMessage;
	TeeTime teeTime;

	Button facebookButton;

	/**
	 * Decides where back, cancel and a successful login lead. It is compared against fixed strings
	 * such as "Book" and "GolferWallPost".
	 */
	String source;
	/**
	 * "1" for email/password and "2" for Facebook. It is sent with the login request, and
	 * LoginTask checks for "2" to hide the Facebook progress.
	 */
	String loginType;
	private Button resetPasswordButton;

	private Button signUpButton;

	/**
	 * hides the keyboard on UI
	 */
	final void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(
				getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 
	 * @param facebook
	 *            send true for logging in from facebook
	 */
	final void submitLogin(boolean facebook) {
		// Email login blocks the screen with a modal ProgressDialog, while Facebook login only
		// dims its button.
		if (!facebook) {
			progressDialog = ProgressDialog.show(this.getContext(), "",
					this.getContext().getResources()
							.getString(R.string.general_loading), true);
		} else {
			showProgress();
		}
		// The request is not sent here. It waits for a push token, and PushTokenListener then
		// reads email, password and loginType at that moment.
		PushRegistrar pushRegistrar = new PushRegistrar();
		pushRegistrar.setMessageListener(new PushTokenListener(this));
		pushRegistrar.register(context);
	}

	// apply the fonts on UI
	private void applyTypeface() {
		emailField.setTypeface(AppFonts.typeface);
		passwordField.setTypeface(AppFonts.typeface);
	}

	// hides the progress bar from facebook login button
	final void hideProgress() {
		// Resetting clickCount lets the Facebook button be tapped again after a cancel, an error
		// or a login result.
		clickCount = 0;
		// setAlpha needs API 11, and below it showProgress changed nothing, so there is nothing to
		// undo.
		if (APIUtil.isApi11OrNewer()) {
			progressBar.setVisibility(View.GONE);
			facebookButton.setAlpha(1f);
		}
	}

	// shows the progress bar on facebook login button
	final void showProgress() {
		if (APIUtil.isApi11OrNewer()) {
			progressBar.setVisibility(View.VISIBLE);
			facebookButton.setAlpha(0.25f);
		}
	}

	@Override
	public void onBackPressed() {
		// These sources are screens that need a login, so backing out goes to HomeScreenTemp with
		// CLEAR_TOP instead. CancelClickListener uses the same list; keep the two the same.
		super.onBackPressed();
		if ("Book".equals(source) || "Account".equals(source)
				|| "Bookings".equals(source) || "Scorecards".equals(source)
				|| "GolferWalls".equals(source)
				|| "WriteCourseReview".equals(source)) {
			Intent startMain = new Intent(context, HomeScreenTemp.class);
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(startMain);
		} else if ("GolferWallPost".equals(source)) {
			((Activity) context).finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// set the view
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature above must come before this call, because Android rejects it once
		// content is set.
		setContentView(R.layout.login_popup);

		// get the reference of UI components
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		errorMessage = (TextView) this.findViewById(R.id.tv_loginerrormsg);
		autoLoginCheck = (CheckBox) this.findViewById(R.id.chk_autologin);

		emailField = (EditText) this.findViewById(R.id.et_email);
		passwordField = (EditText) this.findViewById(R.id.et_password);

		loginButton = (Button) this.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginClickListener(this));

		resetPasswordButton = (Button) this.findViewById(R.id.btn_resetpassword);
		resetPasswordButton.setOnClickListener(new ResetPasswordClickListener(this));

		signUpButton = (Button) this.findViewById(R.id.btn_signupnow);
		signUpButton.setOnClickListener(new SignUpClickListener(this));
		
		facebookButton = (Button) this.findViewById(R.id.loginbyFacebookbtn);

		// FacebookLoginCallback holds this dialog, so its results drive this dialog's progress bar
		// and login type.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookLoginCallback(this));
		
		facebookButton.setOnClickListener(new FacebookButtonClickListener(this));

		// Must stay after emailField and passwordField are looked up.
		applyTypeface();
	}
}
