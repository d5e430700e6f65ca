/*
 * Sets up the feedback screen. It shows the feedback layout, clears an AQuery image loader, titles
 * the header with the feedback string and keeps the two input fields as members. The submit button
 * gets a FeedbackSubmitListener for clicks and a ButtonTouchListener for touches, both built with
 * this activity.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;

public class FeedbackActivity extends BaseSlidingMenuActivity {

	ProgressDialog progressDialog;
	Context context = this;
	EditText feedbackText, contactText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		// initializing the image loader
		AQuery imageLoader = new AQuery(this);
		imageLoader.clear();

		TextView headerText = (TextView) findViewById(R.id.tv_header);
		headerText.setText(R.string.feedback);

		feedbackText = (EditText) findViewById(R.id.tv_feedbacktext);
		contactText = (EditText) findViewById(R.id.tv_contact);

		Button submitButton = (Button) findViewById(R.id.btn_feedbacksubmit);
		// feedbackText and contactText are assigned just above, so they are set before any click
		// can reach this listener.
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		submitButton.setOnTouchListener(new ButtonTouchListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
