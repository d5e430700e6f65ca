/*
 * Cancels the finish popup when its close button is clicked, so a cancel is reported rather than a
 * plain dismiss.
 */
package com.dordavex.activities;

import android.view.View;

class FinishCloseListener implements View.OnClickListener
{
	final SwingFinishPopup	dialog;
	
	FinishCloseListener( SwingFinishPopup dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		dialog.cancel();
	}
}
