package com.dordavex.activities;

import android.app.AlertDialog;
import android.content.Context;

import com.dordavex.R;

/**
 * Builds and shows an error dialog. DialogHelper posts it to the UI thread.
 */
class ErrorDialogRunnable implements Runnable
{
	private final Context	context;
	private final int		titleId;
	private final int		messageId;
	
	ErrorDialogRunnable( Context context, int titleId, int messageId )
	{
		this.context = context;
		this.titleId = titleId;
		this.messageId = messageId;
	}
	
	@Override
	public void run()
	{
		// titleId and messageId are string resource ids. The dialog is not cancelable, so only OK
		// closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		
		// Chain together various setter methods to set the dialog
		// characteristics
		builder
				.setTitle( titleId )
				.setMessage( context.getString( messageId ) )
				.setCancelable( false )
				.setNegativeButton( context.getString( R.string.OK ), new ErrorDialogOkListener( this ) );
		// Get the AlertDialog
		
		AlertDialog dialog = builder.create();
		
		// Show the AlertDialog so the user can respond
		dialog.show();
	}
}
