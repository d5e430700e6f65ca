/*
 * Fetches the public IP address in the background. It then closes the home screen's loading
 * dialog, marks the app offline, and tags Mint crash reports with the address and an emulator
 * flag.
 */
package com.dordavex.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dordavex.utils.APIUtil;
import com.splunk.mint.Mint;

	class IpAddressCheckTask extends AsyncTask<Void, Void, String> {
		final HomeScreenTemp homeScreen;
		
		IpAddressCheckTask(HomeScreenTemp homeScreen){
			this.homeScreen = homeScreen;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			return APIUtil.getPublicIp();
		}

		@Override
		protected void onPostExecute(String ipAddress) {
			if (this.homeScreen.loadingDialog != null
					&& this.homeScreen.loadingDialog.isShowing()) {
				this.homeScreen.loadingDialog.dismiss();
			}

			APIUtil.offline = true;

			// Each key is removed before it is added, so only the latest value is attached.
			Mint.removeExtraData("ipaddress");
			Mint.addExtraData("ipaddress", ipAddress);
			Mint.removeExtraData("IsEmulator");
			Mint.addExtraData("IsEmulator", "yes");

			// check is emulator seems ok, then report it once.
			SharedPreferences saved = homeScreen
					.getSharedPreferences("Basic", Context.MODE_PRIVATE);
			// The flag is written and committed before logging, so the NoInternet report goes out
			// once per install until the "Basic" preferences are cleared.
			boolean hasCrash = saved.getBoolean("hasCrash", false);
			// if hasCrash == false, send a crash report to Mint; the app goes on.
			if (!hasCrash) {
				SharedPreferences.Editor savedEdit = saved.edit();
				savedEdit.putBoolean("hasCrash", true);
				savedEdit.commit();

				Mint.logException(new RuntimeException("NoInternet"));
			}
		}
	}
