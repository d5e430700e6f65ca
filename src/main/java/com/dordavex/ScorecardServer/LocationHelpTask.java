/*
 * Runs ScorecardHelper.checkGpsAndStart off the UI thread. When displayMessage is true, that call
 * shows a dialog or toast through runOnUiThread, so the context must then be an Activity.
 */
package com.dordavex.ScorecardServer;

import android.content.Context;
import android.os.AsyncTask;

/**
 * this asynctask is used to start GPS in the background
 * */
public class LocationHelpTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	private boolean displayMessage;

	public LocationHelpTask(Context context, boolean displayMessage) {
		this.context = context;
		this.displayMessage = displayMessage;
	}

	@Override
	protected Void doInBackground(Void... params) {

		ScorecardHelper.checkGpsAndStart(context, displayMessage);
		return null;
	}

}
