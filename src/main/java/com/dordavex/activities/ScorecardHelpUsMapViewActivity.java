/*
 * Lets the player confirm a position on a satellite map and save it against a scorecard hole, or
 * send a report that a hole is inaccurate. Each onResume starts GPS tracking and rebuilds the map
 * from the cached APIUtil.location. If no location is cached, a LocationHelpTask runs and
 * onLocationRetry rebuilds the map once it reports back. The Done button picks one action from
 * intent flags read in onCreate. The static callback is shared by every instance and is cleared
 * whenever the screen closes or is destroyed.
 */
package com.dordavex.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dordavex.R;
import com.dordavex.ScorecardServer.LocationHelpTask;
import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.location.GPSTracker;
import com.dordavex.location.GpsStateListener;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

public class ScorecardHelpUsMapViewActivity extends BaseSlidingMenuActivity implements View.OnClickListener, GpsStateListener {

	private SupportMapFragment mapFragment;
	GoogleMap map;
	/**
	 * Sent as strings by every Done action and written into the feedback text; this class only
	 * reads them.
	 */
	double currentLatitude, currentLongitude;
	private LatLng latLng;
	TextView locationPointsView;
	Button doneButton;
	Marker marker;
	Context context = this;
	private String scorecardId;
	/**
	 * Defaults to -1 when the extra is missing; submitPreviousHole subtracts one more, so page 5
	 * saves to page 4.
	 */
	private int pageNo;
	/**
	 * Only the first true flag, in the order checked by onDoneClicked, is acted on.
	 */
	private boolean fromBottomHelpUs;
	private boolean fromSwipeButton;
	private boolean fromSwingFinish;
	private String encryptedCourseId;
	private boolean forFeedback;
	private String clubName;
	private String encryptedClubId;
	private int holeNo;
	ProgressDialog loadingDialog;
	private Location currentLocation;
	/**
	 * Static, so a caller registers it with setCallback before launching and every instance
	 * reports to the same listener.
	 */
	private static BooleanCallback callback;
	private boolean showHelpMessage;
	private TextView messageView;
	private Button cancelButton;

	/**
	 * moveCamera jumps without animation, so the view is already centred when the marker is added.
	 */
	private void setCameraToLocation(LatLng myLatestLocnLatLng) {
		// Zooming to the current location i.e blue mark
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatestLocnLatLng, 18.0F));
		// Satellite map type
		map.setMapType(2);

	}

	/**
	 * @param callback
	 *            To set the callback reference whenever needed from outside.
	 */
	public static void setCallback(BooleanCallback callback) {
		ScorecardHelpUsMapViewActivity.callback = callback;
	}

	/**
	 * Does nothing when no listener is registered.
	 */
	final void notifyCallback(boolean value) {
		if (callback != null)
			callback.onResult(value);
	}

	/**
	 * Needs setContentView and the dMsg extra to be read first, because it looks up layout views
	 * and reads showHelpMessage.
	 */
	private synchronized void bindViews() {
		locationPointsView = (TextView) findViewById(R.id.locationPointsTV);
		doneButton = (Button) findViewById(R.id.doneBtn);
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		messageView = (TextView) findViewById(R.id.msgTV);
		doneButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		if (showHelpMessage) {
			messageView.setText(getString(R.string.scorecard_step3_helpusmsg));
			messageView.setVisibility(View.VISIBLE);
		} else
			messageView.setVisibility(View.GONE);
	}

	/**
	 * Runs on every resume and from onLocationRetry, so it clears old overlays first to keep
	 * markers from stacking.
	 */
	private void setupMap() {
		clearMap();
		mapFragment = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map));
		map = mapFragment.getMap();
		final boolean locationSearchStarted = startLocationSearch();

		// startLocationSearch returns false only when a cached location exists, so the marker is
		// drawn right away; otherwise the user is told the search is still running.
		if (!locationSearchStarted) {
			showCurrentLocationMarker();
		} else {
			Toast.makeText(this,
					getString(R.string.location_is_still_search_msg),
					Toast.LENGTH_SHORT).show();
		}
		// Wait till we stabilize the map(get the current location) before adding
		// a map ready listener
		if (currentLocation != null)
			setMapLoadedListener();
	}

	private void clearMap() {
		// The null check covers the first call, before map has been assigned.
		if (null != map)
			map.clear();
	}

	/**
	 * Returns true only when no cached location exists and a fresh search was started;
	 * currentLocation is taken from APIUtil.location each time.
	 */
	private boolean startLocationSearch() {
		boolean locationSearchInProgress = false;
		currentLocation = APIUtil.location;

		if (currentLocation == null) {
			new LocationHelpTask(this, false).execute();
			locationSearchInProgress = true;
		}
		return locationSearchInProgress;
	}

	/**
	 * Uses the currentLocation read by startLocationSearch and shows a long error toast when it is
	 * null.
	 */
	private void showCurrentLocationMarker() {
		if (currentLocation != null) {
			latLng = ViewUtils.toLatLng(currentLocation);

			setCameraToLocation(latLng);

			map.addMarker(new MarkerOptions().title(
					getString(R.string.Player))
					.position(latLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_dot)));

		} else
			Toast.makeText(
					this,
					getResources()
							.getString(R.string.error_location),
					Toast.LENGTH_LONG).show();
	}

	private void setMapLoadedListener() {
		map.setOnMapClickListener(new MapClickListener(this));
	}

	/**
	 * The success flag is not read; once currentLocation is set, later retries leave the map as it
	 * is.
	 */
	@Override
	public void onLocationRetry(boolean success) {
		// Opened without a location: the first fix sets the map up and adds the listener.
		if (currentLocation == null)
			setupMap();
	}

	/**
	 * If none of the four flags is set, nothing is saved and the screen stays open.
	 */
	private void onDoneClicked() {
		if (APIUtil.debug) {
			System.out.println("fromScorecardFragmentSwingFinish = "
					+ fromSwingFinish);
			System.out.println("fromScorecardFragmentBottomHelpUs = "
					+ fromBottomHelpUs);
			System.out.println("fromScorecardFragmentSwipeBtn = "
					+ fromSwipeButton);
		}


		if (fromBottomHelpUs) {
			submitCurrentLocation();
		}

		else if (fromSwipeButton) {
			submitPreviousHole();
		}

		else if (fromSwingFinish) {
			if (APIUtil.debug)
				System.out.println("called");

			submitCurrentHole();

		}

		else if (forFeedback) {
			reportInaccurateHole();
		}

	}

	/**
	 * Clears the callback before finishing so a later instance cannot report to a listener left
	 * over from this one.
	 */
	final void closeScreen() {
		clearCallback();
		finish();
	}

	private void submitCurrentLocation() {

		// commit writes synchronously, so the flag is already false before the position is saved.
		context.getSharedPreferences("courseHole", MODE_PRIVATE).edit()
				.putBoolean("hasCourseHoleUpdateAtServer", false).commit();
		if (APIUtil.debug)
			System.out.println("currentLati scorecardFragment = "
					+ currentLatitude + " currentLongi = " + currentLongitude);
		ScorecardHelper.saveHolePosition(String.valueOf(
				currentLatitude), String.valueOf(currentLongitude), 0,
				scorecardId, pageNo, context, encryptedCourseId);

		// Must come before closeScreen, which clears the static callback.
		notifyCallback(true);
		closeScreen();
	}

	/**
	 * Saves the position and swing finish to the previous page, without resetting the preference
	 * flag or notifying the callback.
	 */
	private void submitPreviousHole() {

		ScorecardDatabase database = ScorecardDatabase.getInstance(context);
		ScorecardHelper.saveHolePosition(String.valueOf(
				currentLatitude), String.valueOf(currentLongitude), 0,
				scorecardId, pageNo - 1, context, encryptedCourseId);
		ScorecardHelper.saveSwingFinish(
				context,
				scorecardId, pageNo - 1,
				1, 0, database);
		closeScreen();
	}

	/**
	 * Same save as submitCurrentLocation, plus a swing finish on the same page.
	 */
	private void submitCurrentHole() {
		context.getSharedPreferences("courseHole", MODE_PRIVATE).edit()
				.putBoolean("hasCourseHoleUpdateAtServer", false).commit();

		ScorecardHelper.saveHolePosition(String.valueOf(
				currentLatitude), String.valueOf(currentLongitude), 0,
				scorecardId, pageNo, context, encryptedCourseId);
		ScorecardDatabase database = ScorecardDatabase.getInstance(context);
		ScorecardHelper.saveSwingFinish(
				context,
				scorecardId, pageNo,
				1, 0, database);

		notifyCallback(true);
		closeScreen();
	}

	private void clearCallback() {
		if (callback != null)
			setCallback(null);
	}

	/**
	 * Keeps the screen open behind a loading dialog and hands the text to FeedbackTask, both as
	 * constructor argument and as the first execute parameter.
	 */
	private void reportInaccurateHole() {
		loadingDialog = ProgressDialog.show(context, "",
				getString(R.string.general_loading), true);

		StringBuilder mailMessage = new StringBuilder();
		mailMessage.append("Innaccurate hole location for Club Name <");
		// String.valueOf turns a missing club name into the text "null", giving "Club Name <null
		// >".
		mailMessage.append(new StringBuilder(String.valueOf(clubName)).append(" >").toString());
		mailMessage
				.append("Club_Id < " + encryptedClubId + " >");
		mailMessage.append("at course_Id <" + encryptedCourseId + " >");
		mailMessage.append(" on hole ");
		mailMessage.append("<" + holeNo + ">");

		mailMessage.append(" Latitude = " + currentLatitude);
		mailMessage.append(" Longitude = " + currentLongitude);
		new FeedbackTask(this, mailMessage.toString()).execute(
				mailMessage.toString(), "");
	}

	/**
	 * Taps on any other view are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doneBtn:
			onDoneClicked();
			break;
		case R.id.cancelBtn:
			closeScreen();
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts a location refresh at once; onResume may start another if no location is cached
		// yet.
		setContentView(R.layout.helpusmapview);

		// updating location
		new LocationHelpTask(this, false).execute();

		final Intent intent = getIntent();
		showHelpMessage = intent.getBooleanExtra("dMsg", false);
		scorecardId = intent.getStringExtra("SCORECARDID");
		pageNo = intent.getIntExtra("pageNo", -1);
		encryptedCourseId = intent.getStringExtra("encryptedCourseId");
		fromBottomHelpUs = intent.getBooleanExtra(
				"fromScorecardFragmentBottomHelpUs", false);
		fromSwipeButton = intent.getBooleanExtra(
				"fromScorecardFragmentSwipeBtn", false);
		fromSwingFinish = intent.getBooleanExtra(
				"fromScorecardFragmentSwingFinish", false);
		forFeedback = intent.getBooleanExtra("forFeedback", false);
		clubName = intent.getStringExtra("clubName");
		encryptedClubId = intent.getStringExtra("encryptedClubId");
		// Defaults to -1 when the extra is missing, and that value then appears in the feedback
		// text as "<-1>".
		holeNo = intent.getIntExtra("holeNo", -1);

		// Disable navigation drawer (touch mode none)
		getSlidingMenu().setTouchModeAbove(2);
		// Called after the extras are read, since bindViews depends on showHelpMessage.
		bindViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearCallback();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GPSTracker.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GPSTracker.start(this);
		setupMap(); // Setup the map onResume
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
