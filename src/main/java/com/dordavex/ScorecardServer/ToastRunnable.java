/*
 * ScorecardHelper.showToast posts this Runnable with runOnUiThread, so the short toast is built
 * and shown on the UI thread.
 */
package com.dordavex.ScorecardServer;

import android.content.Context;
import android.widget.Toast;

public class ToastRunnable implements Runnable {
	private final Context context;
	private final String msg;
	public ToastRunnable(Context context, String msg) {
		this.context = context;
		this.msg=msg;
	}
	public void run() {
		Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
	}
}
