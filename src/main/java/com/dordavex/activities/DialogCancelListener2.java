package com.dordavex.activities;

import android.content.DialogInterface;

/**
 * OK button handler for the error dialog; it cancels the dialog.
 */
class DialogCancelListener2 implements DialogInterface.OnClickListener
{
	final ErrorDialogRunnable	dialog;
	
	DialogCancelListener2( ErrorDialogRunnable dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( DialogInterface dialogInterface, int i )
	{
		dialogInterface.cancel();
	}
}
