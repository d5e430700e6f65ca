/*
 * Cancels the update popup when the later button is clicked, so no download is started.
 */
package com.dordavex.activities;

import android.view.View;

class LaterClickListener implements View.OnClickListener
{
	final UpdateApkPopup	dialog;
	
	LaterClickListener( UpdateApkPopup dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		dialog.cancel();
	}
}
