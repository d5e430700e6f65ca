/*
 * Dialog button handler for AccountFragment whose onClick takes no action, leaving the dialog's
 * own default behaviour.
 */
package com.dordavex.fragments;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final AccountFragment fragment;

	DismissClickListener(AccountFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		//Do Nothing
	}
}
