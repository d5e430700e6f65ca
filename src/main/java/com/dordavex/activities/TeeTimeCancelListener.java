package com.dordavex.activities;

import android.view.View;

/**
 * Cancels the tee time popup when its close button is clicked.
 */
class TeeTimeCancelListener implements View.OnClickListener
{
	final TeeTimePopup	dialog;
	
	TeeTimeCancelListener( TeeTimePopup dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		dialog.cancel();
		
	}
}
