/*
 * Settings-button handler for the location-disabled dialog that LocationDialogRunnable builds. A
 * click opens the system location source settings screen from the stored context.
 */
package com.dordavex.ScorecardServer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements android.content.DialogInterface.OnClickListener {

	final LocationDialogRunnable parentDialog;
	private final Context context;

	LocationSettingsListener(LocationDialogRunnable parentDialog, Context context) {
		this.parentDialog = parentDialog;
		this.context = context;
	}

	/**
	 * The dialog is not cancelled here.
	 */
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);

	}

}
