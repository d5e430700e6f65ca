/*
 * Tee-time search screen that lists regions, then clubs within a region, plus a date field.
 * onCreate starts RegionLoadTask for AppConstants.countryId, wires the search button and sets the
 * date to today. showRegions adds one row per region, using a bundled drawable or a downloaded
 * image. setupClubList reads clubs for regionId from the AppConstants.regionClubs cache, or starts
 * SearchClubLoadTask when nothing is cached; showClubs stores a loaded list in that cache and
 * binds it. The date picker reads and shows selectedYear, selectedMonth and selectedDay, which
 * dateSetListener and updateDateText share.
 */
package com.dordavex.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dordavex.R;
import com.dordavex.adapters.ClubAdapter;
import com.dordavex.model.Region;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchTeeTimeActivity extends BaseSlidingMenuActivity {
	ProgressDialog progressDialog;
	private Button searchButton;
	private TextView dateText;
	private ListView clubListView;
	private TextView courseCountText;
	/**
	 * Key into AppConstants.regionClubs for the region whose clubs are shown.
	 */
	int regionId;
	private Region[] regions;
	private ShortClub[] clubs;
	ViewFlipper viewFlipper;
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	void showClubs(ArrayList<ShortClub> data) {
		// An empty result is stored as a zero-length array, so setupClubList later reports that
		// there are no clubs instead of loading again.
		clubs = data.toArray(new ShortClub[0]);
		AppConstants.regionClubs.put(regionId, clubs);
		if (AppConstants.regionClubs.get(regionId).length == 0)
			Toast.makeText(this, getString(R.string.clubs_none), Toast.LENGTH_LONG).show();
		else {
			clubListView.setAdapter(new ClubAdapter(this, AppConstants.regionClubs.get(regionId)));
		}
	}

	void showRegions(Region[] regionList) {
		regions = regionList;
		LinearLayout regionLayout = (LinearLayout) findViewById(R.id.regionlayout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 10);
		// A null or empty region list adds no rows and shows a download-error toast.
		if (regionList != null && regionList.length != 0)
			for (int i = 0; i < regionList.length; i++) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View myView = inflater.inflate(R.layout.regionlistlayout, regionLayout, false);
				final TextView txtTitle = (TextView) myView.findViewById(R.id.txtTitle);
				final ImageView regionimage = (ImageView) myView.findViewById(R.id.regionimageView);
				txtTitle.setText(regionList[i].getName());
				myView.setOnClickListener(new RegionClickListener(this));
				// Each row carries its region id as its view id.
				myView.setId(regionList[i].getId());
				// Looks for a bundled drawable named "region_" plus the id, for example region_7;
				// a result of 0 means there is no such resource.
				int imageResource = getResources().getIdentifier("region_" + regionList[i].getId(), "drawable", getPackageName());
				if (imageResource == 0) {
					// With no bundled image, the image is fetched from a URL built from the base
					// URL and the region id.
					String imgUrl = AppConstants.getBaseUrl(this) + "/images/golfer/region/region-" + regionList[i].getId() + ".jpg";
					com.androidquery.AQuery aq = new com.androidquery.AQuery(regionimage);
					aq.clear();
					// AQuery loads the image with memory cache off, file cache on, no target
					// width, and default_image as the fallback.
					aq.id(regionimage).image(imgUrl, false, true, 0, R.drawable.default_image);
				} else
					regionimage.setImageDrawable(getResources().getDrawable(imageResource));

				regionLayout.addView(myView, params);
			}
		else
			Toast.makeText(this, getString(R.string.regions_downloading_error), Toast.LENGTH_SHORT).show();
	}

	final void setupClubList() {
		ShortClub[] storedClubs = AppConstants.regionClubs.get(regionId);
		clubListView = (ListView) findViewById(R.id.clublistlayout);
		clubListView.setDivider(null);
		clubListView.setDividerHeight(5);
		clubListView.setOnItemClickListener(new SearchClubClickListener(this));

		// Null means this region was never loaded; a zero-length array means it loaded with no
		// clubs.
		if (storedClubs == null) {
			Toast.makeText(this, getString(R.string.regionclubs_loading), Toast.LENGTH_LONG).show();
			new SearchClubLoadTask(this).execute(regionId);
		} else if (storedClubs.length == 0) {
			Toast.makeText(this, getString(R.string.clubs_none), Toast.LENGTH_LONG).show();
		} else {
			clubListView.setAdapter(new ClubAdapter(this, storedClubs));
		}
		// Relies on regions having been set by showRegions; the header uses the name of the first
		// region whose id matches.
		for (Region region : regions) {
			if (region.getId() == regionId) {
				courseCountText.setText(region.getName() + " " + getString(R.string.courses));
				break;
			}
		}
	}

	public void updateDateText() {
		// Month and day are not zero-padded, so month index 2 and day 5 display as "-3-5".
		dateText.setText(new StringBuilder()
				// Month is 0 based, just add 1
				.append(selectedYear).append("-").append(selectedMonth + 1).append("-")
				.append(selectedDay));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.searchteetime);
		com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(this);
		imageLoader.clear();
		new RegionLoadTask(this).execute(AppConstants.countryId);
		try {
			searchButton = (Button) findViewById(R.id.btn_search);
			searchButton.setOnClickListener(new SearchButtonClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dateText = (TextView) findViewById(R.id.et_date);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		courseCountText = (TextView) findViewById(R.id.courseCountTV);

		final Calendar c = Calendar.getInstance();
		selectedYear = c.get(Calendar.YEAR);
		selectedMonth = c.get(Calendar.MONTH);
		selectedDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateText();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored; any dialog id yields a date picker opened on the stored date.
		return new DatePickerDialog(this, dateSetListener, selectedYear, selectedMonth, selectedDay);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		((DatePickerDialog) dialog).updateDate(selectedYear, selectedMonth, selectedDay);
	}

	public void showDatePickerDialog(View v) {
		// Id 0 is the only dialog id requested here.
		showDialog(0);
	}

}
