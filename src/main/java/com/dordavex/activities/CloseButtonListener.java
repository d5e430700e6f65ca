/*
 * Cancels the owning delete popup when its close button is clicked, so a cancel is reported rather
 * than a plain dismiss.
 */
package com.dordavex.activities;

import android.view.View;

class CloseButtonListener implements View.OnClickListener
{
	final SwingDeletePopup	dialog;
	
	CloseButtonListener( SwingDeletePopup dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		dialog.cancel();
	}
}
