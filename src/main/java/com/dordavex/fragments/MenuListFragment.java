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

/**
 * Slide-out menu list. The position of the clicked row picks the action in onListItemClick, so
 * rows and cases must stay in step.
 */
@SuppressLint("InlinedApi")
public class MenuListFragment extends ListFragment {

	//Differentiate between indexes

	private final int    indexHome  = 0;
	/**
	 * These positions must match the order in which d(Bundle) adds rows. Reordering the rows there
	 * changes which case below runs.
	 */
	private final int  indexScorecard= 1;
	private final int indexCourses = 2;
	private final int indexMap = 3;
	private final int indexSearchTeeTime =4;
	private final int indexGolferWall = 5;
	private final int indexAccount = 6;
	private final int indexSignOut = 7;
	private final int indexFeedback= 8;
	private final int indexHelp = 9;
	private final int indexExit = 10;
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.menulist, container, false);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
	
		// The host activity must be a SlidingFragmentActivity, or every click fails on this cast.
		SlidingMenu slidingMenu = ((SlidingFragmentActivity) m()).k();
		//Get the google playservices, gps enabled status
		boolean bGPSEnabled = ScorecardHelper.isGpsEnabled(m());
		int playServicesAvailable =-1;
		switch (position) {
		case indexHome:
			// Every row except scorecard and help stops the GPS service before acting.
			ScorecardHelper.stopGpsService(m());
			if(ViewUtils.canNavigate(m()))
			{
			slidingMenu.d(false);
			Intent intent = new Intent(m(), HomeScreenTemp.class);
			// CLEAR_TOP returns to an existing home screen and finishes the activities above it,
			// instead of stacking a second home.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			}
			break;
		case indexScorecard:
			//Check if GPS is enabled
			if (!bGPSEnabled) {
				//Show the dialog box to enable GPS
				ScorecardHelper.showGpsDisabledDialog(slidingMenu,m());

			} else {
				ScorecardHelper.openScorecardsActivity(slidingMenu,m());

			}
			break;
		case indexCourses:
			ScorecardHelper.stopGpsService(m());
			if(ViewUtils.canNavigate(m()))
			{
				slidingMenu.d(false);
				Intent regionListSearchIntent = new Intent(m(),RegionListActivity.class);
				// RegionListActivity serves both courses and tee-time search. This extra picks the
				// mode: false here, true for tee-time search.
				regionListSearchIntent.putExtra("isSearchTeeTimeMode", false);
				startActivity(regionListSearchIntent);
			}
			break;
		case indexMap:
			ScorecardHelper.stopGpsService(m());
			// The menu closes before the availability check, so it closes even when the map does
			// not open.
			slidingMenu.d(false);
			//Check if GooglePlay services is enabled or not
			playServicesAvailable=1;
			//Open map intent when google play services is enabled
			switch(playServicesAvailable)
			{
			case 1:
				// Only SUCCESS opens the map. An update-required result and any other result each
				// show their own toast.
				if(com.google.android.gms.common.d.a(m()) == ConnectionResult.SUCCESS)
				{
					Intent intent = new Intent(m(), MapViewActivity.class);
					intent.putExtra("FromMAP", true);
					intent.putExtra("FromGolferWallPost", false);
					startActivity(intent);
				}
				else if(com.google.android.gms.common.d.a(m()) == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
				{
					Toast.makeText(m(),a(R.string.error_maps_updateplay), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(m(),a(R.string.error_maps_noplay), Toast.LENGTH_SHORT).show();
				}
				break;
			case -1:
				break;
			}

			break;
		case indexSearchTeeTime:
			ScorecardHelper.stopGpsService(m());
			if(ViewUtils.canNavigate(m()))
			{
			slidingMenu.d(false);
			Intent  regionListSearchIntent = new Intent(m(),RegionListActivity.class);
				regionListSearchIntent.putExtra("isSearchTeeTimeMode", true);
				startActivity(regionListSearchIntent);
				}
			break;
		case indexGolferWall:
			if(ViewUtils.canNavigate(m()))
			{
			slidingMenu.d(false);
			// In this row GPS is stopped only when canNavigate passes. Other rows stop it first.
			ScorecardHelper.stopGpsService(m());
			Intent golferWallIntent = new Intent(m(),WallActivity.class);
			golferWallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(golferWallIntent);

			}
			break;
		case indexAccount:
			ScorecardHelper.stopGpsService(m());
			if(ViewUtils.canNavigate(m()))
			{
			slidingMenu.d(false);
			startActivity(new Intent(m(),AccountFragment.class));
			}
			break;
		case indexFeedback:
			slidingMenu.d(false);
			ScorecardHelper.stopGpsService(m());
			startActivity(new Intent(m(),FeedbackActivity.class));

			break;
		case indexSignOut:

			slidingMenu.d(false);
			ScorecardHelper.stopGpsService(m());
			ViewUtils.logout(m(),"","",false, new Review());
			break;

		case indexExit:
			ScorecardHelper.stopGpsService(m());
			// The activity is finished and the task is moved to the background, so the app leaves
			// the screen.
			m().finish();
			m().moveTaskToBack(true);
			break;
		case indexHelp:
			// Help leaves the menu open and the GPS service running.
			Intent helpScreenIntent = new Intent(m(),HelpScreen.class);
			startActivity(helpScreenIntent);
			break;

		}



	}

	/**
	 * Builds the menu rows. The order of these add calls defines the positions handled in
	 * onListItemClick.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		//get drawables and logos for list view
		MenuAdapter adapter = new MenuAdapter(this,m());
		adapter.add(new MenuItem2(this,a(R.string.home), R.drawable.home));
		adapter.add(new MenuItem2(this,a(R.string.scorecard),
				R.drawable.scorecardmenu));
		adapter.add(new MenuItem2(this,a(R.string.courses),
				R.drawable.course));
		adapter.add(new MenuItem2(this,a(R.string.map), R.drawable.map));
		adapter.add(new MenuItem2(this,a(R.string.searchteetime),
				R.drawable.search));
		adapter.add(new MenuItem2(this,a(R.string.golfer_wall),
				R.drawable.cameraiconslidemenu));
		adapter.add(new MenuItem2(this,a(R.string.account), R.drawable.account));
		adapter.add(new MenuItem2(this,a(R.string.writereview), R.drawable.writereview));
		adapter.add(new MenuItem2(this,a(R.string.feedback),
				R.drawable.feedback));
		adapter.add(new MenuItem2(this,a(R.string.menuhelp),
				R.drawable.headerhelpus));
		adapter.add(new MenuItem2(this,a(R.string.exit), android.R.drawable.ic_menu_close_clear_cancel));

		setListAdapter(adapter);
	}

}
