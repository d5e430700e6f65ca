/*
 * Builds the app's sliding side menu as a list and turns each tapped row into navigation.
 * onActivityCreated fills a MenuAdapter with eleven rows, and onListItemClick matches the tapped
 * position against the index constants, so the add order and the constants must stay aligned. Most
 * branches stop the GPS service, close the menu with showContent(false) and start an activity,
 * often gated by ViewUtils.canNavigate. The scorecard branch instead keeps GPS running and asks
 * for it to be enabled when it is off. The host activity must be a SlidingFragmentActivity,
 * because every click casts to it.
 */
package com.dordavex.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dordavex.R;
import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.activities.FeedbackActivity;
import com.dordavex.activities.HomeScreenTemp;
import com.dordavex.activities.MapViewActivity;
import com.dordavex.activities.RegionListActivity;
import com.dordavex.activities.WallActivity;
import com.dordavex.helpusscreen.HelpScreen;
import com.dordavex.model.Review;
import com.dordavex.utils.ViewUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

@SuppressLint("InlinedApi")
public class MenuListFragment extends ListFragment {

	//Differentiate between indexes

	private final int    indexHome  = 0;
	/**
	 * These positions must match the order in which onActivityCreated(Bundle) adds rows. Reordering the rows there
	 * changes which case below runs.
	 */
	private final int  indexScorecard= 1;
	private final int indexCourses = 2;
	private final int indexMap = 3;
	private final int indexSearchTeeTime =4;
	private final int indexGolferWall = 5;
	private final int indexAccount = 6;
	private final int indexWriteReview = 7;
	private final int indexFeedback= 8;
	private final int indexHelp = 9;
	/**
	 * Last row: position 10 is the eleventh and final MenuEntry added in onActivityCreated.
	 */
	private final int indexExit = 10;
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.menulist, container, false);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
	
		// The cast throws ClassCastException if this fragment is hosted by any activity that is
		// not a SlidingFragmentActivity.
		SlidingMenu slidingMenu = ((SlidingFragmentActivity) getActivity()).getSlidingMenu();
		//Get the google playservices, gps enabled status
		boolean bGPSEnabled = ScorecardHelper.isGpsEnabled(getActivity());
		int playServicesAvailable =-1;
		switch (position) {
		case indexHome:
			ScorecardHelper.stopGpsService(getActivity());
			if(ViewUtils.canNavigate(getActivity()))
			{
			slidingMenu.showContent(false);
			Intent intent = new Intent(getActivity(), HomeScreenTemp.class);
			// CLEAR_TOP finishes activities above an existing home instance in the task instead of
			// stacking a second home screen on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			}
			break;
		// This case neither stops GPS nor closes the menu here; the helper receives slidingMenu
		// and decides what to do with it.
		case indexScorecard:
			//Check if GPS is enabled
			if (!bGPSEnabled) {
				//Show the dialog box to enable GPS
				ScorecardHelper.showGpsDisabledDialog(slidingMenu,getActivity());

			} else {
				ScorecardHelper.openScorecardsActivity(slidingMenu,getActivity());

			}
			break;
		case indexCourses:
			ScorecardHelper.stopGpsService(getActivity());
			if(ViewUtils.canNavigate(getActivity()))
			{
				slidingMenu.showContent(false);
				Intent regionListSearchIntent = new Intent(getActivity(),RegionListActivity.class);
				// Same activity as the tee-time search row; only this flag differs (false here,
				// true there).
				regionListSearchIntent.putExtra("isSearchTeeTimeMode", false);
				startActivity(regionListSearchIntent);
			}
			break;
		case indexMap:
			ScorecardHelper.stopGpsService(getActivity());
			// GPS is stopped and the menu closed before the Play services check, so both happen
			// even when the map cannot open.
			slidingMenu.showContent(false);
			//Check if GooglePlay services is enabled or not
			playServicesAvailable=1;
			//Open map intent when google play services is enabled
			switch(playServicesAvailable)
			{
			case 1:
				// The call returns a ConnectionResult code: SUCCESS opens the map flagged as
				// opened from the menu, not from a wall post.
				if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS)
				{
					Intent intent = new Intent(getActivity(), MapViewActivity.class);
					intent.putExtra("FromMAP", true);
					intent.putExtra("FromGolferWallPost", false);
					startActivity(intent);
				}
				else if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
				{
					Toast.makeText(getActivity(),getString(R.string.error_maps_updateplay), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(getActivity(),getString(R.string.error_maps_noplay), Toast.LENGTH_SHORT).show();
				}
				break;
			case -1:
				break;
			}

			break;
		case indexSearchTeeTime:
			ScorecardHelper.stopGpsService(getActivity());
			if(ViewUtils.canNavigate(getActivity()))
			{
			slidingMenu.showContent(false);
			Intent  regionListSearchIntent = new Intent(getActivity(),RegionListActivity.class);
				regionListSearchIntent.putExtra("isSearchTeeTimeMode", true);
				startActivity(regionListSearchIntent);
				}
			break;
		case indexGolferWall:
			// Unlike the neighbouring cases, GPS is stopped only when canNavigate allows the move.
			if(ViewUtils.canNavigate(getActivity()))
			{
			slidingMenu.showContent(false);
			ScorecardHelper.stopGpsService(getActivity());
			Intent golferWallIntent = new Intent(getActivity(),WallActivity.class);
			// addFlags keeps any flags already set, whereas the home case replaces them with
			// setFlags.
			golferWallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(golferWallIntent);

			}
			break;
		case indexAccount:
			ScorecardHelper.stopGpsService(getActivity());
			if(ViewUtils.canNavigate(getActivity()))
			{
			slidingMenu.showContent(false);
			startActivity(new Intent(getActivity(),AccountFragment.class));
			}
			break;
		// Feedback and write-review skip the canNavigate gate and always leave the screen.
		case indexFeedback:
			slidingMenu.showContent(false);
			ScorecardHelper.stopGpsService(getActivity());
			startActivity(new Intent(getActivity(),FeedbackActivity.class));

			break;
		case indexWriteReview:

			slidingMenu.showContent(false);
			ScorecardHelper.stopGpsService(getActivity());
			// Opens a blank review: empty strings, false and a new Review object.
			ViewUtils.openWriteReview(getActivity(),"","",false, new Review());
			break;

		case indexExit:
			ScorecardHelper.stopGpsService(getActivity());
			getActivity().finish();
			// finish() closes the host activity and moveTaskToBack(true) sends the whole task to
			// the background rather than leaving the user on a previous screen.
			getActivity().moveTaskToBack(true);
			break;
		case indexHelp:
			// Help neither stops GPS nor calls showContent, so the menu is left in whatever state
			// it was in.
			Intent helpScreenIntent = new Intent(getActivity(),HelpScreen.class);
			startActivity(helpScreenIntent);
			break;

		}



	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//get drawables and logos for list view
		MenuAdapter adapter = new MenuAdapter(this,getActivity());
		// Each add appends a row, so its position is its add order: home is 0, scorecard 1 and so
		// on up to exit at 10.
		adapter.add(new MenuEntry(this,getString(R.string.home), R.drawable.home));
		adapter.add(new MenuEntry(this,getString(R.string.scorecard),
				R.drawable.scorecardmenu));
		adapter.add(new MenuEntry(this,getString(R.string.courses),
				R.drawable.course));
		adapter.add(new MenuEntry(this,getString(R.string.map), R.drawable.map));
		adapter.add(new MenuEntry(this,getString(R.string.searchteetime),
				R.drawable.search));
		adapter.add(new MenuEntry(this,getString(R.string.golfer_wall),
				R.drawable.cameraiconslidemenu));
		adapter.add(new MenuEntry(this,getString(R.string.account), R.drawable.account));
		adapter.add(new MenuEntry(this,getString(R.string.writereview), R.drawable.writereview));
		adapter.add(new MenuEntry(this,getString(R.string.feedback),
				R.drawable.feedback));
		adapter.add(new MenuEntry(this,getString(R.string.menuhelp),
				R.drawable.headerhelpus));
		adapter.add(new MenuEntry(this,getString(R.string.exit), android.R.drawable.ic_menu_close_clear_cancel));

		setListAdapter(adapter);
	}

}
