/*
 * Rate-this-app gate run on each launch: it counts launches and records the first launch time in
 * the "apprater" preferences, then shows RateAppDialog once both thresholds are met.
 */
package com.dordavex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordavex.activities.RateAppDialog;

/**
 * Steps of the start-up that follow the home screen.
 */
public final class Navigator {

	/** launches and days after the first launch before the rate prompt shows **/
	private static final int LAUNCHES_UNTIL_PROMPT = 7;
	private static final int DAYS_UNTIL_PROMPT = 3;

	private Navigator() {
	}

	/**
	 * Called when no app update is pending. Counts the launches and, once the app has been used
	 * long enough, asks the golfer to rate it, until RateAppDialog stores "dontshowagain".
	 */
	public static void continueStartup(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			// Once the golfer has declined, the counters are no longer updated either.
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		// The counters are committed before the dialog opens; the dialog receives the same editor.
		editor.commit();
		// E.g. the seventh launch, at least 3 days (259200000 ms) after the first, shows the
		// dialog, and so does every later launch; 24L keeps the product in long.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			new RateAppDialog(context, editor).show();
		}
	}
}
