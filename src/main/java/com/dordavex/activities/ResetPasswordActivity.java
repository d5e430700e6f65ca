/*
 * Sets up the reset screen: it builds one alert with only an OK button and attaches the submit
 * listener. That listener reads and writes the package fields declared here. Nothing is sent until
 * the button is pressed.
 */
package com.dordavex.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dordavex.R;

/**
 * Forgot-password form: the server sends a new password to the e-mail entered. Submission is
 * handled by ResetPasswordSubmitListener.
 */
public class ResetPasswordActivity extends BaseSlidingMenuActivity {
	String email;
	EditText emailEdit;
	Button resetButton;
	ProgressDialog progressDialog;
	/** Built once; shows both the missing e-mail and the failed reset. */
	AlertDialog emailRequiredDialog;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.resetpassword);
		emailEdit = (EditText) findViewById(R.id.et_resetemail);
		// Created without a message; the caller sets one before showing it, as the submit listener
		// does.
		emailRequiredDialog = new AlertDialog.Builder(this)
				.setNegativeButton(getString(R.string.OK), new ResetPasswordDialogListener(this)).create();
		resetButton = (Button) findViewById(R.id.btn_reset);
		resetButton.setOnClickListener(new ResetPasswordSubmitListener(this));
	}
}
