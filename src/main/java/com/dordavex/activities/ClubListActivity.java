/*
 * Shows a fast-scroll club list in one of two modes, chosen by the start intent. In region mode,
 * loadPage starts a RegionClubsLoadTask for pageNumber and shows a dialog; addClubs ends each
 * load, and onScroll asks for the next page when the last row is visible. The loading and hasMore
 * flags keep this to one request at a time and stop it after an empty page. In search mode the
 * clubs come from the intent, paging is off and no scroll listener is set. Subclasses override
 * isBooking, addClubs and openClub.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.adapters.ClubAdapter;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.ViewUtils;
import com.dordavex.widget.IndexableListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The clubs of a region (extra "regionId"), loaded a page at a time as the list is scrolled to its
 * end, or the clubs a nearby search found (extras "bysearch" and "clubs"). A club opens its page.
 */
public class ClubListActivity extends BaseSlidingMenuActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	Context context = this;
	ProgressDialog progressDialog;
	private IndexableListView clubListView;
	private ClubAdapter clubAdapter;
	int regionId;
	/**
	 * The page to request next. It starts at 1 and goes up by one for every page added, search
	 * results included.
	 */
	int pageNumber = 1;
	/**
	 * True from loadPage until addClubs, so scrolling cannot start a second request for the same
	 * page.
	 */
	private boolean loading = false;
	/**
	 * Set false by an empty page or by search mode, and never set back to true.
	 */
	private boolean hasMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golfergpsclubs);
		new AQuery(this).clear();
		((TextView) findViewById(R.id.tv_header)).setText(R.string.courses);

		clubListView = (IndexableListView) findViewById(R.id.clublistlayout);
		clubListView.setFastScrollEnabled(true);
		clubListView.setOnItemClickListener(this);

		if (getIntent().getBooleanExtra("bysearch", false)) {
			hasMore = false;
			addClubs(new ArrayList<ShortClub>(Arrays.asList(ShortClub.fromParcelables(getIntent()
					.getParcelableArrayExtra("clubs")))));
		} else {
			regionId = getIntent().getIntExtra("regionId", 0);
			clubListView.setOnScrollListener(this);
			loadPage();
		}
	}

	/**
	 * Only the clubs that take bookings, in tee-time search mode.
	 */
	boolean isBooking() {
		return getIntent().getBooleanExtra("isSearchTeeTimeMode", false);
	}

	private void loadPage() {
		loading = true;
		progressDialog = ProgressDialog.show(this, "", getString(R.string.regionclubs_loading), true);
		new RegionClubsLoadTask(this).execute(pageNumber);
	}

	/**
	 * Adds a page of clubs to the list. An empty page ends the paging.
	 */
	void addClubs(ArrayList<ShortClub> clubs) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		loading = false;
		if (clubs.size() == 0)
			hasMore = false;
		if (clubAdapter == null) {
			// The empty-list notice is shown only for the first page; an empty later page just
			// ends paging.
			if (clubs.size() == 0)
				Toast.makeText(this, getString(R.string.clubs_none), Toast.LENGTH_LONG).show();
			clubAdapter = new ClubAdapter(this, clubs);
			clubListView.setAdapter(clubAdapter);
		} else {
			clubAdapter.addClubs(clubs);
		}
		pageNumber++;
	}

	/**
	 * Every club loaded so far.
	 */
	final ShortClub[] getClubs() {
		// Reads clubAdapter, so addClubs must have run at least once; before that the adapter is
		// null.
		ShortClub[] clubs = new ShortClub[clubAdapter.getCount()];
		for (int i = 0; i < clubs.length; i++)
			clubs[i] = clubAdapter.getClub(i);
		return clubs;
	}

	void openClub(ShortClub club) {
		ViewUtils.openClub(this, club.getId(), false, false, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openClub(clubAdapter.getClub(position));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 20 rows and 8 visible from row 12, 12 + 8 = 20 reaches the end and loads the next
		// page; the totalItemCount > 0 check keeps an empty list from starting a load.
		if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
			loadPage();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
