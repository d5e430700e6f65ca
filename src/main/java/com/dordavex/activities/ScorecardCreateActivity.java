/*
 * Builds a new scorecard from one of three sources and hands it to ScorecardCreateTask. onCreate
 * starts BookingListLoadTask, and showBookings fills the booking spinner. Choosing a booking runs
 * selectBooking, which locks the club and date fields and starts CourseLoadTask. Without a
 * booking, typing in the club field schedules ClubSearchRunnable through the shared Handler.
 * onClick checks the fields, copies the choices into static AppConstants fields and picks the
 * booking type from whichever source is active.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.Reservation;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

/**
 * Form for a new scorecard: from one of the golfer's bookings, from a club and course found by
 * name, or from a club name typed freely. The tee box and the date come from their popups.
 */
public class ScorecardCreateActivity extends BaseSlidingMenuActivity implements View.OnClickListener, TextWatcher {
	Context context = this;
	/**
	 * Every load started here reuses this one field, so each show replaces the reference to the
	 * previous dialog.
	 */
	ProgressDialog progressDialog;
	ProgressDialog clubProgressDialog;
	private Spinner bookingSpinner;
	AutoCompleteTextView clubText;
	ClubAutoCompleteAdapter clubAdapter;
	boolean searchEnabled = true;
	Spinner courseSpinner;
	View courseLayout;
	View loadingView;
	private TextView courseNameText;
	EditText teeBoxText;
	/**
	 * Tee box code from the popup result. It stays 0 until a result arrives and is copied to
	 * AppConstants.scorecardTeeType on create.
	 */
	int teeTypeCode;
	EditText dateEdit;
	private EditText notesEdit;
	Button createButton;
	/**
	 * Created in onCreate. It holds the delayed club searches, so a newer keystroke can cancel the
	 * one still waiting.
	 */
	private Handler handler;

	/**
	 * Fills the booking spinner. The first entry stands for no booking; ScorecardBookingSelectedListener
	 * passes the positions of this list to selectBooking.
	 */
	static void showBookings(ScorecardCreateActivity activity, ArrayList<Reservation> bookings) {
		// The server answers null when it fails; the spinner then offers no booking only.
		if (bookings == null)
			bookings = new ArrayList<Reservation>();
		// The placeholder is inserted into the list passed in, so every real booking moves up one
		// position.
		Reservation none = new Reservation();
		none.setClubName("---None---");
		none.setDate("");
		bookings.add(0, none);
		// ArrayAdapter shows each Reservation through its toString.
		activity.bookingSpinner.setAdapter(new ArrayAdapter<Reservation>(activity.context, R.layout.spinnerrow, bookings));
		activity.bookingSpinner.setOnItemSelectedListener(new ScorecardBookingSelectedListener(activity, bookings));
	}

	/**
	 * A booking fixes the club and the date, so both fields are locked and the booking's course is
	 * loaded for its tee boxes. Position 0 frees them again.
	 */
	void selectBooking(ArrayList bookings, int position) {
		// Position 0 clears the booking id that onClick checks first for type 1, and brings back
		// the loading view in place of the course layout.
		if (position == 0) {
			AppConstants.scorecardBookingId = null;
			clubText.setEnabled(true);
			dateEdit.setEnabled(true);
			courseLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		} else {
			// The cast relies on the list being the one showBookings built, which holds only
			// Reservation entries.
			Reservation booking = (Reservation) bookings.get(position);
			// The id stays set until position 0 is chosen or the screen is created again. While it
			// is set, onClick takes type 1.
			AppConstants.scorecardBookingId = booking.getEncryptedId();
			// Disabled first, so the text set below starts no club search.
			clubText.setEnabled(false);
			clubText.setText(booking.getClubName());
			// Clears any error from an earlier empty-field check, because the field is now filled.
			clubText.setError(null);
			dateEdit.setEnabled(false);
			dateEdit.setText(booking.getDate());
			dateEdit.setError(null);
			loadingView.setVisibility(View.GONE);
			courseLayout.setVisibility(View.VISIBLE);
			// The same progressDialog field is reused. CourseLoadTask gets the booking's course
			// id.
			progressDialog = ProgressDialog.show(context, "", getString(R.string.general_loading), true);
			new CourseLoadTask(this).execute(booking.getEncryptedCourseId());
		}
	}

	/** Shows the course loaded into APIUtil.courses; none is loaded while a club is being picked. */
	void refreshCourseDetails() {
		// Only the first course in the shared list is shown. A null list and an empty list both
		// blank the name.
		if (APIUtil.courses == null || APIUtil.courses.size() == 0)
			courseNameText.setText("");
		else
			courseNameText.setText(APIUtil.courses.get(0).getName());
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Typing searches the clubs a second after the last key; a picked suggestion or a
		// booking's club name does not.
		if (!clubText.isEnabled() || clubText.isPerformingCompletion() || s.toString().trim().length() == 0)
			return;
		// Removing all callbacks cancels the search still waiting for the previous text. Typing
		// "Oak" quickly searches only "Oak", one second after the last key.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new ClubSearchRunnable(this, s.toString().trim()), 1000);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Create: 1 from the booking, 2 from the club and course picked (the course spinner shows
	 * only then), 3 from the club name as typed.
	 */
	@Override
	public void onClick(View view) {
		// Both values are trimmed, so a field holding only spaces counts as empty and gets the
		// error.
		String clubName = clubText.getText().toString().trim();
		String date = dateEdit.getText().toString().trim();
		if (clubName.length() == 0) {
			clubText.setError(getString(R.string.general_clubNameemptymsg));
			return;
		}
		if (date.length() == 0) {
			dateEdit.setError(getString(R.string.please_select_date));
			return;
		}
		// 1 means from a booking, 2 means from a picked club and course, 3 means from a typed club
		// name.
		int bookingType;
		if (AppConstants.scorecardBookingId != null) {
			bookingType = 1;
		} else if (courseSpinner.getVisibility() == View.VISIBLE) {
			bookingType = 2;
			// Type 2 copies the club and course ids chosen in the suggestions without checking
			// them here.
			AppConstants.scorecardClubId = AppConstants.selectedClubId;
			AppConstants.scorecardCourseId = AppConstants.selectedCourseId;
		} else {
			bookingType = 3;
			AppConstants.scorecardCustomClubName = clubName;
		}
		// These static fields carry the form to the create step, so they are all set before
		// execute is called.
		AppConstants.scorecardClubName = clubName;
		AppConstants.scorecardDate = date;
		AppConstants.scorecardTeeType = teeTypeCode;
		AppConstants.scorecardNotes = notesEdit.getText().toString();
		// Disabled so that a second tap cannot start a second create while this one runs.
		createButton.setEnabled(false);
		progressDialog = ProgressDialog.show(context, "", getString(R.string.general_loading), true);
		new ScorecardCreateTask(this).execute(bookingType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each popup disabled a field while it was open; it is enabled again whatever the result.
		if (requestCode == 1) {
			// On cancel the date field keeps its old text.
			if (resultCode == Activity.RESULT_OK)
				dateEdit.setText(data.getStringExtra("selectedDate"));
			dateEdit.setEnabled(true);
		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				// The tee code falls back to 0 when the extra is missing.
				teeTypeCode = data.getIntExtra("teetypeCode", 0);
				teeBoxText.setText(data.getStringExtra("teetypeName"));
			}
			// A chosen booking keeps the club field locked, so the field is enabled again only
			// when no booking is set.
			clubText.setEnabled(AppConstants.scorecardBookingId == null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorecardcreate);
		((TextView) findViewById(R.id.tv_header)).setText(R.string.scorecard);
		// Nothing chosen on an earlier visit carries over.
		AppConstants.scorecardBookingId = null;
		// Clearing the shared course list keeps the course name blank until a course is loaded on
		// this visit.
		APIUtil.courses = null;
		handler = new Handler();
		bookingSpinner = (Spinner) findViewById(R.id.bookingSpinner);
		clubText = (AutoCompleteTextView) findViewById(R.id.clubAutoCompleteTV);
		courseSpinner = (Spinner) findViewById(R.id.courseSpinner);
		courseLayout = findViewById(R.id.courseLayout);
		loadingView = findViewById(R.id.courseLoadingTV);
		courseNameText = (TextView) findViewById(R.id.courseNameTV);
		teeBoxText = (EditText) findViewById(R.id.teeBoxET);
		dateEdit = (EditText) findViewById(R.id.datePlayedET);
		notesEdit = (EditText) findViewById(R.id.notesET);
		createButton = (Button) findViewById(R.id.createScorecardBtn);
		// The activity is the club field's TextWatcher, and afterTextChanged runs the delayed
		// search.
		clubText.addTextChangedListener(this);
		teeBoxText.setOnTouchListener(new TeeBoxTouchListener(this));
		dateEdit.setOnTouchListener(new ScorecardDateTouchListener(this));
		createButton.setOnClickListener(this);
		// The booking list is requested on every creation, and the spinner stays empty until the
		// result arrives.
		progressDialog = ProgressDialog.show(context, "", getString(R.string.general_loading), true);
		new BookingListLoadTask(this).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A pending club search must not run after the form is gone.
		handler.removeCallbacksAndMessages(null);
	}
}
