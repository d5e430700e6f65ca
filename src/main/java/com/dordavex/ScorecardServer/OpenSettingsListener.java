/*
 * Settings-button handler for the dialog from ScorecardHelper.showGpsDisabledDialog. A click sends
 * the user to the system location settings screen without cancelling the dialog.
 */
package com.dordavex.ScorecardServer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsListener implements android.content.DialogInterface.OnClickListener {

	private final Context context;
	OpenSettingsListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);

	}

}
