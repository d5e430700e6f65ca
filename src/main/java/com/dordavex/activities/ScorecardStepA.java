/*
 * Hosts hole-by-hole score entry for one scorecard. onCreate reads the scorecard and course from
 * the intent, builds 18 hole tabs and starts CourseRefreshTask. loadStepData creates the 18
 * ScorecardFragment pages and turns to stepIndex. The visible page calls accept, which moves
 * stepIndex and the tab highlight. Tab clicks turn the pager, so tabs and pages stay matched by
 * index. The static APIUtil.pageStart holds the index the pages start from.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.adapters.FragmentListPagerAdapter;
import com.dordavex.fragments.ScorecardFragment;
import com.dordavex.fragments.ValueCallback;
import com.dordavex.model.HoleData;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the score of a scorecard hole by hole: one ScorecardFragment page per hole under a strip
 * of the 18 hole numbers. The GPS button opens the map of the hole shown.
 */
public class ScorecardStepA extends BaseSlidingMenuActivity implements ValueCallback, View.OnClickListener {
	Context context = this;
	String scorecardId;
	String encryptedCourseId;
	private int teeTypeCode;
	private String clubName;
	private boolean fromEdit;
	/**
	 * Zero-based index of the page and tab shown; the hole number is stepIndex + 1.
	 */
	int stepIndex;
	HorizontalScrollView scrollView;
	LinearLayout holeLayout;
	private ViewPager pager;
	private Button gpsButton;

	/**
	 * Opens the map of one hole, with the hole's position when the course has it. The swing
	 * screen opens it too.
	 */
	static void openMap(Activity activity, String scorecardId, boolean fromEdit, int holeNo, String encryptedCourseId,
			String courseName) {
		Intent intent = new Intent(activity, ScorecardMapViewActivityNew.class);
		intent.putExtra("SCORECARDID", scorecardId);
		intent.putExtra("isFromEdit", fromEdit);
		intent.putExtra("holeNo", holeNo);
		intent.putExtra("encryptedCourseId", encryptedCourseId);
		intent.putExtra("courseName", courseName);
		// findHoleIndex gives -1 when the hole is absent, and a null list is treated the same way,
		// so the map opens without a position.
		int index = APIUtil.holes == null ? -1 : APIUtil.findHoleIndex(APIUtil.holes, holeNo);
		if (index != -1) {
			intent.putExtra("langHole", APIUtil.holes.get(index).getLatitude());
			intent.putExtra("longHole", APIUtil.holes.get(index).getLongitude());
		}
		activity.startActivity(intent);
	}

	/** Play goes on after the last hole that has a score; the last hole once all have one. */
	int computeStepIndex() {
		// Takes one past the highest scored page, ignoring gaps. Scores on pages 0, 1 and 4 give
		// 5, which is hole 6. A score of -1 counts as none. When all 18 pages are scored the
		// result is 18, capped to 17.
		int index = 0;
		for (HoleData step : ScorecardDatabase.getInstance(context).getStepsByScorecard(scorecardId))
			if (step.getScore() != -1 && step.getPageNo() >= index)
				index = step.getPageNo() + 1;
		return Math.min(index, 17);
	}

	/** Marks the hole shown in the strip and scrolls the strip to it. */
	void refreshStepViews() {
		// Child i of the strip is hole i + 1 and matches pager page i.
		for (int i = 0; i < holeLayout.getChildCount(); i++)
			holeLayout.getChildAt(i).setBackgroundResource(
					i == stepIndex ? R.color.scorecard_step3HighlisghtBtn : R.color.scorecard_step3btn);
		// Posted to the scroll view's queue so the scroll runs after the current pass, once the
		// tabs have their positions.
		scrollView.post(new ScrollToHoleRunnable(this, stepIndex));
	}

	/**
	 * Builds the hole pages once the course is loaded, so they show its pars and distances, and
	 * turns to the hole at stepIndex.
	 */
	void loadStepData() {
		// Kept aside: the first page made visible reports itself through accept.
		int index = stepIndex;
		// The pages are built only once. Later calls only turn the pager.
		if (pager.getAdapter() == null) {
			// The pages read the page shown from these preferences, which may still hold a page of
			// an earlier scorecard.
			getSharedPreferences("scorecardStep3aStaticdata", Context.MODE_PRIVATE).edit().putInt("pageNo", index).commit();
			List<Fragment> pages = new ArrayList<Fragment>();
			for (int i = 0; i < 18; i++)
				pages.add(ScorecardFragment.newInstance(i + 1, this, scorecardId, fromEdit, teeTypeCode, encryptedCourseId));
			pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
			// The pages share their state, so one of them follows the page changes for all.
			pager.addOnPageChangeListener((ScorecardFragment) pages.get(0));
		}
		// Set before the pager turns, so the value is already current when the page change
		// happens.
		APIUtil.pageStart = index;
		// false turns the pager without scroll animation.
		pager.setCurrentItem(index, false);
	}

	/** Called by the page that becomes visible, with its position. */
	@Override
	public void accept(int position) {
		stepIndex = position;
		refreshStepViews();
	}

	@Override
	public void onClick(View view) {
		// The map gets the 1-based hole number of the page shown.
		if (view == gpsButton)
			openMap(this, scorecardId, fromEdit, stepIndex + 1, encryptedCourseId, clubName);
		else
			pager.setCurrentItem(holeLayout.indexOfChild(view));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorecardstepa);
		Intent intent = getIntent();
		scorecardId = intent.getStringExtra("SCORECARDID");
		encryptedCourseId = intent.getStringExtra("encryptedCourseId");
		teeTypeCode = intent.getIntExtra("teetypeCode", 0);
		clubName = intent.getStringExtra("clubName");
		fromEdit = intent.getBooleanExtra("FromEdit", false);
		((TextView) findViewById(R.id.tv_header)).setText(clubName);
		scrollView = (HorizontalScrollView) findViewById(R.id.holeScrollView);
		holeLayout = (LinearLayout) findViewById(R.id.holeLayout);
		pager = (ViewPager) findViewById(R.id.holePager);
		gpsButton = (Button) findViewById(R.id.gpsBtn);
		gpsButton.setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Tabs are added in order from 1 to 18, so indexOfChild in onClick gives the page index.
		for (int i = 1; i <= 18; i++) {
			TextView hole = (TextView) inflater.inflate(R.layout.scorecardholetab, holeLayout, false);
			hole.setText(String.valueOf(i));
			hole.setOnClickListener(this);
			holeLayout.addView(hole);
		}
		new CourseRefreshTask(this).execute(encryptedCourseId);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page that resumes first fills the hole shown from its swings.
		APIUtil.pageStart = stepIndex;
	}
}
