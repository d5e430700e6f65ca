/*
 * Fetches the club banner list off the main thread. Then, on the main thread, it closes the
 * loading dialog and stores the result as the home screen's banners; only for a non-empty list
 * does it check the app version and show the banners.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.ClubImage;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

class ClubLoadTask extends AsyncTask<Void, Void, ArrayList<ClubImage>> {
	final HomeScreenTemp homeScreen;
	
	ClubLoadTask(HomeScreenTemp homeScreen){
		this.homeScreen = homeScreen;
	}
	
	@Override
	protected ArrayList<ClubImage> doInBackground(Void... params) {
		return APIUtil.queryMobileInit(this.homeScreen.context);
	}

	@Override
	protected void onPostExecute(ArrayList<ClubImage> clubs) {
		if (this.homeScreen.loadingDialog != null
				&& this.homeScreen.loadingDialog.isShowing()) {
			this.homeScreen.loadingDialog.dismiss();
		}

		this.homeScreen.banners = clubs;
		if (clubs != null && clubs.size() > 0) {
				this.homeScreen.checkAppVersion();

				this.homeScreen.banners = clubs;
				this.homeScreen.showBanners(clubs);

		}
	}
}
