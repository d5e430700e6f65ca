/*
 * Shows one page of tee times passed in through the launching intent and lets the user step
 * between pages. onCreate reads the region, club and parcelable list from the extras, formats each
 * entry's time, and sets the arrows from the shared AppConstants.teeTimePage counter and the first
 * entry's last-page flag. The next arrow raises that counter and starts TeeTimePageTask with the
 * stored search date and time. The previous arrow and Back both lower the counter and close this
 * screen.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.dordavex.R;
import com.dordavex.adapters.TeeTimeAdapter;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.DateUtils;

import java.util.ArrayList;

public class TeeTimeListActivity extends BaseSlidingMenuActivity {

	private ListView listView;

	/**
	 * Holds the same TeeTime objects as the intent list, in the same order; onCreate rewrites
	 * their time field in place before handing the array to the adapter.
	 */
	private TeeTime[] teeTimes;

	int regionId;

	String clubId;

	final Context context = this;

	ProgressDialog progressDialog;

	@Override
	public void clickHandler(View view) {
		// The dialog is kept in a field and is not dismissed here. The counter is raised before
		// the task starts so the task receives the new page number, for example page 2 is sent as
		// "3".
		if (view.getId() == R.id.iv_nextpage) {
			progressDialog = ProgressDialog.show(this, "",
					getString(R.string.general_loading), true);
			AppConstants.teeTimePage++;
			new TeeTimePageTask(this).execute(String.valueOf(regionId),
					clubId, AppConstants.searchDate, AppConstants.searchTime,
					String.valueOf(AppConstants.teeTimePage));
		} else if (view.getId() == R.id.iv_prevpage) {
			// Page 1 is the floor, so leaving the first page keeps the counter at 1.
			if (AppConstants.teeTimePage > 1)
				AppConstants.teeTimePage--;

			finish();
		} else {
			super.clickHandler(view);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (APIUtil.debug) {
			Log.d("accountfragement", "Request code is: " + requestCode);
			Log.d("accountfragement", "Result code is: " + resultCode);
		}
		// Results go to the base class's callback manager, the same one handed to TeeTimeAdapter.
		getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// As the previous-page arrow: the counter matches the page underneath.
		if (AppConstants.teeTimePage > 1)
			AppConstants.teeTimePage--;
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.searchteetime);

		BitmapAjaxCallback.clearCache();

		TextView headerText = (TextView) findViewById(R.id.tv_header);
		headerText.setText(R.string.teetimes);

		regionId = getIntent().getIntExtra("regionId", 0);
		clubId = getIntent().getStringExtra("clubId");
		@SuppressWarnings("unchecked")
		ArrayList<TeeTime> teeTimeList = getIntent()
				.getParcelableArrayListExtra("teetime");
		// The list extra must be present and hold at least one tee time, because the date header
		// and the next-arrow check both read the first entry.
		teeTimes = new TeeTime[teeTimeList.size()];

		TextView teetimedate = (TextView) findViewById(R.id.tv_teetimedate);
		ImageView nextPage = (ImageView) findViewById(R.id.iv_nextpage);
		ImageView previousPage = (ImageView) findViewById(R.id.iv_prevpage);

		for (int ix = 0; ix < teeTimeList.size(); ix++) {

			TeeTime teeTime = teeTimeList.get(ix);

			teeTimes[ix] = teeTime;
			teeTimes[ix].setTime(DateUtils.formatTimeFromCsv(teeTime.getDateTime()));
        }

		teetimedate.setText(DateUtils
				.formatDateFromCsv(teeTimeList.get(0).getDateTime()));

		// The previous arrow only shows past the first page.
		if (AppConstants.teeTimePage == 1) {
			previousPage.setVisibility(View.INVISIBLE);
		} else
			previousPage.setVisibility(View.VISIBLE);

		// The first entry's last-page flag decides the next arrow: 0 means more pages follow, and
		// any other value hides it.
		if (teeTimes[0].getLastPage() == 0) {
			nextPage.setVisibility(View.VISIBLE);
		} else {
			nextPage.setVisibility(View.INVISIBLE);
		}

		listView = (ListView) findViewById(R.id.teetimelist);

		listView.setAdapter(new TeeTimeAdapter(TeeTimeListActivity.this,
				teeTimes, getCallbackManager()));
	}

}
