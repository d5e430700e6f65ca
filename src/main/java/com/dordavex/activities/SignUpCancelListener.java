/*
 * Cancels the dialog this listener is attached to, whichever of its buttons was clicked.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

class SignUpCancelListener implements DialogInterface.OnClickListener
{
	final SignUpActivity	activity;
	
	SignUpCancelListener( SignUpActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.cancel();
	}
}
