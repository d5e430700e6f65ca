/*
 * Lets the user write a new course review or edit an existing one. onCreate reads the extras and
 * builds the form at once, unless the login dialog is allowed and the user is not logged in, in
 * which case CommentLoginDialog is shown instead. For a new review, initViews wires the club
 * autocomplete and starts LoadClubsTask; for an edit, it fills the form from the Review extra. The
 * three sub-rating bars drive the overall bar, the date returns from DateDialog under request code
 * 1, and submit validates before running SubmitReviewTask.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.dordavex.R;
import com.dordavex.model.Booking;
import com.dordavex.model.Review;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;

public class WriteCourseReviewActivity extends BaseSlidingMenuActivity 
implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, RatingBar.OnRatingBarChangeListener
{
	private RatingBar overallRatingBar;
	private RatingBar conditionRatingBar;
	private RatingBar staffRatingBar;
	private RatingBar valueRatingBar;
	private TableRow bookingTableRow;
	private TextView totalRatingTV;
	private TextView conditionRatingTV;
	private TextView staffRatingTV;
	private TextView valueRatingTV;
	private EditText datePlayedET;
	EditText commentET;
	private Button submitButton;
	ProgressDialog progressDialog;
	ReviewClubAutoCompleteAdapter clubAdapter;
	AutoCompleteTextView clubNameAutoComplete;
	private CheckBox anonymousCheckBox;
	/**
	 * Created in initViews; postLookup and onDestroy use it to schedule and cancel delayed club
	 * lookups.
	 */
	private Handler handler;
	private Spinner bookingSpinner;
	
	/**
	 * Read from the "editReview" extra; true fills the form from a Review instead of loading
	 * clubs.
	 */
	private boolean editReview = false;
	Context context = this;
	boolean anonymous = false;

	/**
	 * Set from the intent, then overwritten by a selected booking or by the review being edited.
	 */
	String clubId;
	String clubName;
	String playedDate;
	String bookingId;
	String reviewId = "";
	
	private ImageButton closeButton;
	
	/**
	 * Zero means not yet rated; submit is refused while any of the three is zero.
	 */
	float conditionRating = 0.0f, staffRating = 0.0f, valueRating = 0.0f;
	
	boolean showClubPicker = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writereviewfrm);
		getSlidingMenu().setTouchModeAbove(2);
		
		loadIntentExtras();
		
		// Defaults to true; a false extra skips the login check and builds the form directly.
		boolean showDialog = getIntent().getBooleanExtra("showDialog", true);
		if(!showDialog)
			initViews();
		else
		{	
			// On this path the form is not built, so none of the view fields are assigned.
			if(!AppConstants.isLoggedIn(context))
				new CommentLoginDialog(this, "WriteCourseReview", clubId, clubName, getCallbackManager()).show();
			else
			{	
				initViews();
			}
		}
	}
	
	/**
	 * Applies the booking selected in the booking spinner.
	 * Also resets the ratings and the comment.
	 */	
	void selectBooking(ArrayList<Booking> data, int position)
	{
		// Runs for every selection, so changing the booking always clears the three ratings and
		// the comment.
		resetRatings();
		Booking currentBooking;
		
		// Position 0 is the "---None---" entry that populateBookingSpinner puts first.
		if(position == 0)
		{
			resetForm();
			setFieldsEnabled(true, true);
			setClubInputEnabled(true);
		}
		else
		{
			// A real booking supplies the club, booking id and date, and locks the club and date
			// fields to match it.
			currentBooking = data.get(position);
			bookingId = currentBooking.getEncryptedId();
			clubId = currentBooking.getEncryptedClubId();
			clubName = currentBooking.getClubName();
			playedDate = currentBooking.getDate();
			clubNameAutoComplete.setText(clubName);
			datePlayedET.setText(playedDate);
			setFieldsEnabled(false, false);
			setClubInputEnabled(false);
		}
	}

	private void setFieldsEnabled(boolean clubEnabled, boolean dateEnabled)
	{
		clubNameAutoComplete.setEnabled(clubEnabled);
		datePlayedET.setEnabled(dateEnabled);
	}
	
	void postLookup(String q)
	{
		// Removes everything pending on this handler, so typing three letters within a second
		// posts three runnables but only the last, with the full text, runs.
		if(handler != null)
			handler.removeCallbacksAndMessages(null);					// drop a pending lookup
		handler.postDelayed(createLookupRunnable(q), 1000L);			// wait one second before searching
	}
	
	private void setClubInputEnabled(boolean enabled)
	{
		// Only focus is switched here; selectBooking also sets the enabled state through
		// setFieldsEnabled.
		clubNameAutoComplete.setFocusable(enabled);
		clubNameAutoComplete.setFocusableInTouchMode(enabled);	
	}
	
	private Runnable createLookupRunnable(final String q)
	{
		// The query is fixed when the runnable is made, so a later call cannot change what a
		// pending one searches for.
		return new ClubLookupRunnable(this, q);
	}
	
	private void loadIntentExtras()
	{
		Intent i = getIntent();
		clubId = i.getStringExtra("clubID");
		clubName = i.getStringExtra("clubName");
		editReview = i.getBooleanExtra("editReview", false);
	}
	
	private void initViews()
	{
		/* Change production and sandbox mode of API */
		APIUtil.sandbox = false;
		
		handler = new Handler();
		
		bookingTableRow = (TableRow) findViewById(R.id.bookingTableRow);
		anonymousCheckBox = (CheckBox) findViewById(R.id.anonymousCheckBox);
		totalRatingTV = (TextView)findViewById(R.id.totalRatingTV);
		overallRatingBar = (RatingBar)findViewById(R.id.overallRatingBar);
		conditionRatingBar = (RatingBar)findViewById(R.id.conditionRatingBar);
		conditionRatingTV = (TextView) findViewById(R.id.conditionRatingBarTV);
		staffRatingBar = (RatingBar)findViewById(R.id.staffFrdlinessRatingBar);
		staffRatingTV = (TextView)findViewById(R.id.staffFrdlinessRatingBarTV);
		valueRatingBar = (RatingBar)findViewById(R.id.valueRatingBar);
		valueRatingTV = (TextView)findViewById(R.id.valueRatingBarTV);
		clubNameAutoComplete = (AutoCompleteTextView)findViewById(R.id.clubNameAutoCompleteTV);
		bookingSpinner = (Spinner) findViewById(R.id.bookingSpinner);
		datePlayedET = (EditText)findViewById(R.id.datePlayedEV);
		commentET = (EditText)findViewById(R.id.commentET);
		closeButton = (ImageButton)findViewById(R.id.closeBtn);
		submitButton = (Button)findViewById(R.id.submitWriteReviewBtn);
		
		// Only the three sub-ratings get this listener; the overall bar is set by
		// updateOverallRating.
		conditionRatingBar.setOnRatingBarChangeListener(this);
		staffRatingBar.setOnRatingBarChangeListener(this);
		valueRatingBar.setOnRatingBarChangeListener(this);
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Touch rather than click: touching the date field opens DateDialog, and touching the
		// comment field clears its error.
		datePlayedET.setOnTouchListener(this);
		commentET.setOnTouchListener(this);
		anonymousCheckBox.setOnCheckedChangeListener(this);
		
		// setup auto complete text field
		if(!editReview)
		{
			setupClubAutoComplete();
			progressDialog = ProgressDialog.show(context, "", this.getString(R.string.general_loading), true);
			new LoadClubsTask(this).execute();
		}
		else
		{	// edit mode specific initialization
			populateFromReview();			
		}
	}
		
	private void populateFromReview()
	{
		bookingTableRow.setVisibility(View.GONE);
		clubNameAutoComplete.setEnabled(false);
		Review r = (Review)getIntent().getSerializableExtra("reviewObj");
		
        // The date can be changed only when the review's booking id is blank after trimming; a
        // booked review keeps its date.
        if(r.getEncryptedBookingId().trim().length()==0)
        	datePlayedET.setEnabled(true);
        else 
        	datePlayedET.setEnabled(false);
        
        reviewId = r.getEncryptedId();
        clubId = r.getEncryptedClubId();
        clubName = r.getMisc();
        anonymous = r.isAnonymous();
        playedDate = r.getDatePlayed();
        // Also stored in the fields, so submit's zero check treats an edited review as already
        // rated.
        conditionRating = (float)ViewUtils.parseRating(r.getRatingCourseCondition());
        staffRating = (float)ViewUtils.parseRating(r.getRatingStaffFriendliness());
        valueRating = (float)ViewUtils.parseRating(r.getRatingValue());
        
        anonymousCheckBox.setChecked(anonymous);
        clubNameAutoComplete.setText(clubName);
        datePlayedET.setText(playedDate);
        commentET.setText(r.getReviewText());
        // The overall bar shows the review's stored overall rating, not the sum that
        // updateOverallRating would compute.
        overallRatingBar.setRating((float)ViewUtils.parseRating(r.getRatingOverall()));
        conditionRatingBar.setRating(conditionRating);
        staffRatingBar.setRating(staffRating);
        valueRatingBar.setRating(valueRating);
                
        totalRatingTV.setText(ViewUtils.formatRating(r.getRatingOverall()));            
        conditionRatingTV.setText("(" + ViewUtils.formatRating(r.getRatingCourseCondition()) + "/5.0)");
        staffRatingTV.setText("(" + ViewUtils.formatRating(r.getRatingStaffFriendliness())  + "/5.0)");
        valueRatingTV.setText("(" + ViewUtils.formatRating(r.getRatingValue()) + "/5.0)");
	}
	
	private void resetRatings()
	{
		// Zeroing the fields, not just the bars, makes submit demand new ratings before it accepts
		// the review.
		conditionRating = 0.0f; staffRating = 0.0f; valueRating = 0.0f;
    	commentET.getText().clear();
    	overallRatingBar.setRating(0.0f);
    	conditionRatingBar.setRating(conditionRating);
    	staffRatingBar.setRating(staffRating);
    	valueRatingBar.setRating(valueRating);
    	totalRatingTV.setText("0.0");
    	conditionRatingTV.setText("(0.0/5.0)");
    	staffRatingTV.setText("(0.0/5.0)");
		valueRatingTV.setText("(0.0/5.0)");	
	}
	
	private void setupClubAutoComplete()
	{
		clubAdapter = new ReviewClubAutoCompleteAdapter(this, context, R.layout.autocompleterow, null);
		clubNameAutoComplete.setAdapter(clubAdapter);
		clubNameAutoComplete.addTextChangedListener(new ClubNameTextWatcher(this));
	}
	
	private void resetForm()
	{
		// Clears the booking id and date; resetRatings in selectBooking has already cleared the
		// ratings and comment.
		bookingId = ""; playedDate = "";
		datePlayedET.getText().clear();
		
		// Tests the current values, which an earlier booking may have set. loadIntentExtras then
		// restores the intent's club, and also re-reads editReview, before the field is locked.
		if(!clubId.equals("") && !clubName.equals(""))
		{	// viewing a club page, so don't let the user change the club field.
			loadIntentExtras();
			setClubInputEnabled(false);
			clubNameAutoComplete.setText(clubName);
		}
		else
		{	// not viewing a club page, so let the user enter the club.
			clubId = ""; clubName = "";
			clubNameAutoComplete.getText().clear();
			setClubInputEnabled(true);
		}					
	}
	
	private void updateOverallRating()
	{
		// Sums the three bars, e.g. 4.0 + 3.5 + 5.0 = 12.5. The string from formatRating sets the
		// label and, parsed back, the overall bar, so the two agree.
		float newRating = conditionRatingBar.getRating() + staffRatingBar.getRating() + valueRatingBar.getRating(); 
		String ratingString = ViewUtils.formatRating(newRating);
		overallRatingBar.setRating(Float.valueOf(ratingString));
		totalRatingTV.setText(ratingString);
	}
	
	/**
	 * Auto populate spinner for club bookings.
	 */
	@SuppressWarnings("unchecked")
	public void populateBookingSpinner(ArrayList<Booking> data)
	{	// first entry stands for no booking.
		// Sentinel entry with an empty date; selectBooking assumes spinner position 0 is this
		// entry.
		Booking none = new Booking();
		none.setClubName("---None---"); none.setDate("");
		// Both branches leave the sentinel at index 0, because adding to an empty list also puts
		// it first. The caller's list is changed in place.
		if(data.size() != 0)
			data.add(0, none);
		else
			data.add(none);
		ArrayAdapter spinAdapter = new ArrayAdapter(context, R.layout.spinnerrow, data);
		bookingSpinner.setAdapter(spinAdapter);
		bookingSpinner.setOnItemSelectedListener(new BookingSelectedListener(this, data));
	}
	
	/* Override onActivityResult to handle stuff */
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{ 
		// A cancelled date pick is ignored. Every other request goes to the parent and the
		// Facebook session, cancelled or not, so a cancelled login ends there too.
		if (resultCode == RESULT_OK || requestCode != 1)
		{
			if(requestCode == 1)
			{
				// Request code 1 is the DateDialog started from onTouch, and this key matches the
				// one DateDialogConfirmListener puts.
				String dateStr = data.getStringExtra("selectedDate");
				if(APIUtil.debug) System.out.println("dateResult = " + dateStr);
				playedDate = dateStr;
				datePlayedET.setText(playedDate);
				datePlayedET.setError(null);
			}
			else
			{	// let the parent handle it.
				super.onActivityResult(requestCode, resultCode, data);
				
	            getCallbackManager().onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/* Handle check box changes */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		anonymous = isChecked;
	}

	/* Handle click events for buttons and such */
	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.closeBtn) 
		{			
			finish();
		}
		else if (v.getId() == R.id.submitWriteReviewBtn) 
		{			
			// Checks run in order and stop at the first failure: ratings are reported by toast,
			// then date, comment and club by field errors.
			ViewUtils.hideKeyboard(this);
			
			/* Check if all fields are filled */
			if(conditionRating == 0.0f || staffRating == 0.0f || valueRating == 0.0f)
			{
				Toast toast = Toast.makeText(context, this.getString(R.string.general_ratingmsg), Toast.LENGTH_LONG);
				toast.show();
			}
			else if(datePlayedET.getText().toString().trim().equals(""))
			{
				datePlayedET.setError(this.getString(R.string.please_select_date));
			}
			else if(commentET.getText().toString().trim().length() <= 60)
			{
				// The trimmed comment must be longer than 60 characters: 60 is rejected and 61
				// passes.
				commentET.setError(getString(R.string.general_reviewcommentemptymsg));
			}
			else if(clubNameAutoComplete.getText().toString().trim().equals(""))
			{
				clubNameAutoComplete.setError(getString(R.string.general_clubNameemptymsg));
			}
			else
			{
				progressDialog = ProgressDialog.show(context, "", this.getString(R.string.general_loading), true);
				SubmitReviewTask submitReviewTask = new SubmitReviewTask(this);
				submitReviewTask.execute(new String[0]);
			}
		}
	}

	/* Handle changes in rating bar */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
	{
		// Only user changes count, so the setRating calls in resetRatings and populateFromReview
		// do not recompute the overall rating.
		if(fromUser)
		{
            if (ratingBar.equals(conditionRatingBar)) 
            {                
            	conditionRating = rating;
            	// Shows the raw float, e.g. "(3.5/5.0)" or "(4.0/5.0)".
            	conditionRatingTV.setText("(" + rating + "/5.0)");
            } 
            else if (ratingBar.equals(staffRatingBar)) 
            {                	
            	staffRating = rating;
            	staffRatingTV.setText("(" + rating + "/5.0)");
            } 
            else if (ratingBar.equals(valueRatingBar)) 
            {                	
            	valueRating = rating;
            	valueRatingTV.setText("(" + rating + "/5.0)");
            }
            // Recomputed from all three bars, not just the one that moved.
            updateOverallRating();
        }	
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		boolean ret = false;
		if(view.getId() == R.id.datePlayedEV)
		{
			// Only ACTION_DOWN opens the dialog, so one touch starts one DateDialog rather than
			// one per move or up event. Returning true consumes the touch.
			if(event.getAction() == android.view.MotionEvent.ACTION_DOWN)
			{
				Intent i = new Intent(context, DateDialog.class);
				startActivityForResult(i, 1);
				ret = true;
			}
		}
		else if(view.getId() == R.id.commentET)
		{
			// ret stays false, so the comment field still handles the touch as usual after its
			// error is cleared.
			commentET.setError(null);
		}
		return ret;
	}
	
	@Override
	protected void onDestroy()
	{
		try {
			// Unregisters the shared push receiver when one exists; a failure is logged so that
			// destroy still finishes.
			if(PushRegistrar.receiver != null)
			{
				unregisterReceiver(PushRegistrar.receiver);
				GCMRegistrar.onDestroy(this);
			}
		}
		catch(Exception e)
		{
			 Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		
		super.onDestroy();
		
		// Cancels a pending club lookup so it cannot run after the activity is destroyed.
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
	}
}
