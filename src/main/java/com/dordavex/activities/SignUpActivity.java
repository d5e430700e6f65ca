/*
 * onCreate binds the email and password fields, builds a non-cancelable alert whose OK button goes
 * to SignUpCancelListener, and attaches SignUpSubmitListener to the sign-up button. clickHandler
 * opens the terms-of-use URL from AppConstants in a viewer and passes other clicks to the base
 * class.
 */
package com.dordavex.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dordavex.R;
import com.dordavex.utils.AppConstants;

/**
 * Sign-up form with email, password and password confirmation. Submission is handled by
 * SignUpSubmitListener.
 */
public class SignUpActivity extends BaseSlidingMenuActivity {
	ProgressDialog progressDialog;
	Button signUpButton;
	EditText emailEdit;
	String pendingEmail;
	String pendingAlias;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	/**
	 * Built once in onCreate with only an OK button and no title or message, so it cannot be
	 * cancelled by back or outside touch.
	 */
	AlertDialog alertDialog;

	@Override
	public void clickHandler(View view) {
		if (view.getId() == R.id.tv_termsofuse) {
			// Opens the URL with ACTION_VIEW, leaving the viewer choice to the system.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.termsOfUseUrl)));
		} else
			super.clickHandler(view);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.singup);
		com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(this);
		imageLoader.clear();
		emailEdit = (EditText) findViewById(R.id.et_email);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false).setNegativeButton(getString(R.string.OK), new SignUpCancelListener(this));
		alertDialog = builder.create();
		passwordEdit = (EditText) findViewById(R.id.et_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirmpassword);
		signUpButton = (Button) findViewById(R.id.btn_signup);
		signUpButton.setOnClickListener(new SignUpSubmitListener(this));
	}

}
