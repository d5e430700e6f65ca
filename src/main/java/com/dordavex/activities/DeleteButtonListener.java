/*
 * Dismisses the delete popup on a delete click, which closes it without the cancel that the close
 * button reports.
 */
package com.dordavex.activities;

import android.view.View;

class DeleteButtonListener implements View.OnClickListener
{
	final SwingDeletePopup	dialog;
	
	DeleteButtonListener( SwingDeletePopup dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		dialog.dismiss();
	}
}
