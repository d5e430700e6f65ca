/*
 * Dismisses the finish popup when its tap-me button is clicked, closing it without reporting a
 * cancel.
 */
package com.dordavex.activities;

import android.view.View;

class FinishTapListener implements View.OnClickListener
{
	final SwingFinishPopup	dialog;
	
	FinishTapListener( SwingFinishPopup dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		dialog.dismiss();
		
	}
}
