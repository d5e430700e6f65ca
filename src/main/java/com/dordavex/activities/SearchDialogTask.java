/*
 * Runs the club search off the main thread with the dialog's context and passes the clubs found to
 * SearchDialog.showClubs on the main thread.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/**
 * Looks up the clubs matching the word given to execute and lists them in the search dialog.
 */
class SearchDialogTask extends AsyncTask<String, Void, ArrayList<ShortClub>> {
	final SearchDialog dialog;

	SearchDialogTask(SearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected ArrayList<ShortClub> doInBackground(String... params) {
		return APIUtil.searchClubs(params[0], dialog.context);
	}

	@Override
	protected void onPostExecute(ArrayList<ShortClub> clubs) {
		dialog.showClubs(clubs);
	}
}
