/*
 * Shows the swings of one hole and switches to the other tabs. onCreate reads the hole, scorecard
 * and course from the intent, styles the three tab buttons and adds a ScorecardSwingFragment on
 * first creation. The fragment reports its hole through onTabSelected, which updates holeNo and
 * the title. The GPS button passes that holeNo to ScorecardStepA.openMap and closes this screen,
 * while the Scorecard button only closes it.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.fragments.ScorecardSwingFragment;
import com.dordavex.fragments.TabSelectionCallback;
import com.dordavex.utils.ViewUtils;

/**
 * The swings of one hole, the Swing tab of the hole's map: one ScorecardSwingFragment. The GPS
 * tab goes back to the map of the hole, the Scorecard tab back to the holes.
 */
public class ScorecardSwing extends BaseSlidingMenuActivity implements TabSelectionCallback, View.OnClickListener {
	private String scorecardId;
	private boolean fromEdit;
	private String encryptedCourseId;
	private int holeNo;
	private String courseName;
	private TextView titleText;
	private Button gpsButton, swingButton, scorecardButton;

	/** The fragment tells the hole it shows, numbered from 1. */
	@Override
	public void onTabSelected(int position) {
		// holeNo is 1-based, the same numbering that openMap receives.
		holeNo = position;
		titleText.setText(getString(R.string.scorecard_hole) + " " + position);
	}

	/** One hole per screen: there is no other hole tab to clear. */
	@Override
	public void onTabDeselected(int position) {
	}

	@Override
	public void onClick(View view) {
		if (view == gpsButton) {
			// Like the map's Swing tab: the screens take each other's place without animation.
			ScorecardStepA.openMap(this, scorecardId, fromEdit, holeNo, encryptedCourseId, courseName);
			overridePendingTransition(0, 0);
			// Finishing right after starting the map removes this screen from the back stack, so
			// the map takes its place.
			finish();
		} else if (view == scorecardButton) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorecardswing);
		Intent intent = getIntent();
		scorecardId = intent.getStringExtra("SCORECARDID");
		fromEdit = intent.getBooleanExtra("isFromEdit", false);
		encryptedCourseId = intent.getStringExtra("encryptedCourseId");
		// Hole 1 is used when the intent has no hole. The fragment gets both holeNo and its
		// zero-based index, holeNo - 1.
		holeNo = intent.getIntExtra("holeNo", 1);
		courseName = intent.getStringExtra("courseName");
		titleText = (TextView) findViewById(R.id.tv_header);
		gpsButton = (Button) findViewById(R.id.gpsBtn);
		swingButton = (Button) findViewById(R.id.swingBtn);
		scorecardButton = (Button) findViewById(R.id.scorecardBtn);
		// The Swing button gets no listener because it stands for this screen.
		gpsButton.setOnClickListener(this);
		scorecardButton.setOnClickListener(this);
		ViewUtils.styleTabButtons(swingButton, gpsButton, scorecardButton);
		// A recreated screen gets its retained fragment back from the fragment manager.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().replace(R.id.swingFrame, ScorecardSwingFragment
					.newInstance(holeNo, this, scorecardId, fromEdit, holeNo - 1, encryptedCourseId)).commit();
	}
}
