/*
 * Opens the help dialog over the payment screen when the view it is set on is tapped;
 * PaymentActivity sets it on the club attribute row, and tapping outside the dialog closes it.
 */
package com.dordavex.booking;

import android.app.Activity;
import android.view.View;

import com.dordavex.helpusscreen.HelpDialog;

class HelpUsClickListener implements View.OnClickListener {
	final PaymentActivity activity;
	HelpUsClickListener(PaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		HelpDialog helpUsDialog = new HelpDialog((Activity)activity.context, 3);
		helpUsDialog.setCanceledOnTouchOutside(true);
		helpUsDialog.show();
	}
}
