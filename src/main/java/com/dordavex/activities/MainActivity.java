/*
 * Launch screen that starts crash reporting and restores a saved golfer id and API key into
 * AppConstants. It then opens FirstTimeActivity on the first run, or HomeScreenTemp afterwards,
 * and finishes itself so back never returns here.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dordavex.R;
import com.dordavex.utils.AppConstants;
import com.splunk.mint.Mint;

public class MainActivity extends Activity {

	protected long splashDelay = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, getString(R.string.bugsensekeynumber));
		setContentView(R.layout.main);


		// Check for previously logged in user
		SharedPreferences prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		String golID = prefs.getString("encryptedGolferId", "");
		String keyID = prefs.getString("GolferAPIKey", "");
		// Set AppConstants with golfer and Key IDs if exist
		if (golID.length() > 0 && keyID.length() > 0) {
			// Both values must be non-empty; otherwise AppConstants keeps whatever it already
			// held.
			AppConstants.encryptedGolferId = golID;
			AppConstants.golferApiKey = keyID;
		}

		Intent mainIntent = null;

		SharedPreferences prefInitialValibles = getSharedPreferences("InitialValibles", Context.MODE_PRIVATE);
		// A missing flag defaults to true, so a fresh install counts as a first run. commit writes
		// false synchronously before navigating, so the next launch goes straight home.
		Boolean is1stUse = prefInitialValibles.getBoolean("isFirstUse", true);

		if (is1stUse) {
			mainIntent = new Intent(MainActivity.this, FirstTimeActivity.class);
			is1stUse = false;
			SharedPreferences.Editor edit = prefInitialValibles.edit();
			edit.putBoolean("isFirstUse", is1stUse);
			edit.commit();
		} else {
			mainIntent = new Intent(MainActivity.this, HomeScreenTemp.class);
		}

		MainActivity.this.startActivity(mainIntent);
		MainActivity.this.finish();

	}
}
