/*
 * Closes the dialog whose OK button was pressed by cancelling it, which also runs any cancel
 * listener set on that dialog.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

/**
 * OK button handler for the error dialog; it cancels the dialog.
 */
class ErrorDialogOkListener implements DialogInterface.OnClickListener
{
	final ErrorDialogRunnable	dialog;
	
	ErrorDialogOkListener( ErrorDialogRunnable dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( DialogInterface dialogInterface, int i )
	{
		dialogInterface.cancel();
	}
}
