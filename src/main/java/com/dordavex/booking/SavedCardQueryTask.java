/*
 * Looks up the golfer's saved card in the background when PaymentActivity submits. It then closes
 * the progress dialog and opens PaymentCardActivity with the result, whose answer comes back to
 * PaymentActivity.onActivityResult under request code 4.
 */
package com.dordavex.booking;

import android.content.Intent;
import android.os.AsyncTask;

import com.dordavex.model.SavedCardInfo;
import com.dordavex.utils.APIUtil;

class SavedCardQueryTask extends AsyncTask<Void, Void, SavedCardInfo> {
	final PaymentActivity activity;

	SavedCardQueryTask(PaymentActivity activity) {
		this.activity = activity;
	}

	protected SavedCardInfo doInBackground(Void... voids) {
		return APIUtil.fetchSavedCard(activity.context);
	}

	protected void onPostExecute(SavedCardInfo savedCardInfo) {
		onSavedCardLoaded(savedCardInfo);
	}

	protected void onSavedCardLoaded(SavedCardInfo savedCardInfo) {
		if (APIUtil.debug) 
		    System.out.println("queryGolferCC API working = "+savedCardInfo);
		
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// A null result opens no card screen, so the submitting flag in PaymentActivity stays set.
		if (savedCardInfo != null) {
			
			 Intent intent = new Intent(activity.context, PaymentCardActivity.class);
			 intent.putExtra("savedccinfoObject", savedCardInfo);
			  
			 activity.startActivityForResult(intent, 4 );
		}
		
		}

	}
