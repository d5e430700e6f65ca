/*
 * Fetches the golfer account in the background for BookActivity. The result becomes the shared
 * AppConstants.account and fills the contact fields only when it has a non-empty email, while the
 * progress dialog is closed in every case.
 */
package com.dordavex.booking;

import android.os.AsyncTask;

import com.dordavex.model.Account;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

class BookLoadTask extends AsyncTask<Void, Void, Account> {
	final BookActivity activity;
	
	BookLoadTask(BookActivity activity) {
		this.activity = activity;
	}
	
	protected Account doInBackground(Void... params) {
		return APIUtil.fetchGolferAccount(activity);
	}
	
	protected void onPostExecute(Account account) {
		onProfileLoaded(account);
	}
	
	protected void onProfileLoaded(Account account) {
		// A null account, a null email or an empty email leaves the previous AppConstants.account
		// untouched.
		if (account != null && account.getEmail() != null && account.getEmail().length() > 0) {
			AppConstants.account = account;
			activity.fillContactDetails();
		}
		
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
