/*
 * Sets its header and the map row by mode and wires both lists to their click listeners. It then
 * starts a refresh of the region type for that mode behind a loading dialog. The region list has
 * no rows until displayItems is given the loaded array, which it keeps for the click listener.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.Region;
import com.dordavex.utils.AppConstants;

/**
 * The regions, for browsing courses or, in tee-time search mode (extra "isSearchTeeTimeMode"),
 * for searching tee times; a region opens its clubs. Browsing courses also offers the clubs near
 * the golfer, found on the map.
 */
public class RegionListActivity extends BaseSlidingMenuActivity {

	Context context = this;
	ProgressDialog progressDialog;
	ListView regionList;
	Region[] regions;
	boolean searchTeeTimeMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regionlist);
		// A missing extra means course browsing.
		searchTeeTimeMode = getIntent().getBooleanExtra("isSearchTeeTimeMode", false);
		((TextView) findViewById(R.id.tv_header)).setText(searchTeeTimeMode ? R.string.searchteetime
				: R.string.courses);

		ListView mapList = (ListView) findViewById(R.id.mapListView);
		if (searchTeeTimeMode) {
			mapList.setVisibility(View.GONE);
		} else {
			// A one-row list whose only entry opens the map through RegionMapClickListener.
			mapList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
					new String[] { getString(R.string.map) }));
			mapList.setOnItemClickListener(new RegionMapClickListener(this));
		}

		regionList = (ListView) findViewById(R.id.regionListView);
		regionList.setOnItemClickListener(new RegionClubClickListener(this));

		// Tee times are searched only in the regions that take bookings.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
		new RegionRefreshTask(this).execute(searchTeeTimeMode ? AppConstants.REGION_TYPE_BOOKING
				: AppConstants.REGION_TYPE_DEFAULT);
	}

	/**
	 * One row per region, in the order of the array, which the row clicks index.
	 */
	final void displayItems(Region[] regions) {
		// Stored before the adapter is set, so a click never sees rows without the matching array.
		this.regions = regions;
		// Names are taken in array order, so row position equals array index; an empty array
		// leaves the list with no rows.
		String[] names = new String[regions.length];
		for (int i = 0; i < regions.length; i++)
			names[i] = regions[i].getName();
		regionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
