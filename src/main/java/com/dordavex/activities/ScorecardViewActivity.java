/*
 * Shows one scorecard, taken from a serialized list in the intent at the given position. It lays
 * out 18 rows and keeps their par and yardage views in arrays, then starts ScoreLoadTask with the
 * course id behind a loading dialog. Edit and Open use their own listeners. Delete asks for
 * confirmation through HelpPopupDialog, whose cancel and dismiss listeners share the
 * deleteConfirmed flag.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.Hole;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Overview of one scorecard of the list: par and yardage of its 18 holes for its tee box, with
 * Edit, Open and Delete.
 */
public class ScorecardViewActivity extends BaseSlidingMenuActivity implements View.OnClickListener {
	Context context = this;
	ProgressDialog progressDialog;
	ScorecardDatabase database;
	boolean deleteConfirmed = true;
	Hole scorecard;
	/**
	 * Position of this scorecard in the list passed in; 0 when the extra is missing.
	 */
	int scorecardIndex;
	/**
	 * Index i holds the view for hole i + 1, and the same holds for yardageViews.
	 */
	TextView[] parViews = new TextView[18];
	TextView[] yardageViews = new TextView[18];

	/** Opens the scorecard shown, hole by hole; scorecardId is its id. */
	void openScorecard(String scorecardId) {
		ViewUtils.openScorecard(scorecard, context);
	}

	/** The delete button: the scorecard goes only when the dialog is closed with its button. */
	@Override
	public void onClick(View view) {
		// Reset for every dialog, so the outcome of an earlier dialog does not decide this one.
		deleteConfirmed = true;
		String delete = getString(R.string.general_delete);
		HelpPopupDialog popup = new HelpPopupDialog(this, getString(R.string.scorecard_delete_confirm), delete, false, false, delete);
		popup.setCancelable(true);
		popup.show();
		popup.setOnCancelListener(new DeleteCancelListener(this));
		// Cancelling a dialog also dismisses it, so the dismiss listener runs in both cases and
		// the flag tells them apart.
		popup.setOnDismissListener(new DeleteDismissListener(this, scorecard.getScorecardId()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorecardview);
		// The cast is unchecked, so the extra must be an ArrayList of Hole.
		ArrayList<Hole> scorecards = (ArrayList<Hole>) getIntent().getSerializableExtra("scorecard_list_array");
		scorecardIndex = getIntent().getIntExtra("position", 0);
		scorecard = scorecards.get(scorecardIndex);
		database = ScorecardDatabase.getInstance(context);
		((TextView) findViewById(R.id.tv_header)).setText(scorecard.getClubName());
		((TextView) findViewById(R.id.scorecardInfoTV)).setText(scorecard.getCourseName() + "  " + scorecard.getDatePlayed());
		LinearLayout holesLayout = (LinearLayout) findViewById(R.id.holesLayout);
		// One inflated row per hole, numbered 1 to 18 in layout order.
		for (int i = 0; i < 18; i++) {
			View row = LayoutInflater.from(this).inflate(R.layout.scorecardviewrow, holesLayout, false);
			((TextView) row.findViewById(R.id.holeTV)).setText(String.valueOf(i + 1));
			parViews[i] = (TextView) row.findViewById(R.id.parTV);
			yardageViews[i] = (TextView) row.findViewById(R.id.yardageTV);
			holesLayout.addView(row);
		}
		findViewById(R.id.editScorecardBtn).setOnClickListener(new EditClickListener(this));
		findViewById(R.id.openScorecardBtn).setOnClickListener(new ScorecardViewClickListener(this));
		findViewById(R.id.deleteScorecardBtn).setOnClickListener(this);
		progressDialog = ProgressDialog.show(context, "", getString(R.string.general_loading), true);
		new ScoreLoadTask(this).execute(scorecard.getEncryptedCourseId());
	}
}
