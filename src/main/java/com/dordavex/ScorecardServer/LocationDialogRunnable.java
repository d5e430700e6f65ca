package com.dordavex.ScorecardServer;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Posted by showGpsDialogOnUiThread so the dialog is built and shown on the UI thread. Cancel here
 * only closes the dialog.
 */
class LocationDialogRunnable implements Runnable {
	private final Context context;

	LocationDialogRunnable(Context context) {
		this.context = context;
	}

	public void run() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		// Setting Dialog Title
		alertDialog.setTitle("Location services disabled");
		// Setting Dialog Message
		alertDialog.setMessage("GolfSmash needs access to your location");
		// On pressing Settings button
		alertDialog.setPositiveButton("Settings",
				new LocationSettingsListener(this, context));
		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new CancelDialogListener(this));
		// Showing Alert Message
		alertDialog.show();
	}
}
