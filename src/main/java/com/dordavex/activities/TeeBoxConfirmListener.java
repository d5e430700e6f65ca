/*
 * When confirm is clicked, returns the selected tee type code and name as the popup's result and
 * finishes it. Both values are whatever the wheel listener last stored.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class TeeBoxConfirmListener implements View.OnClickListener
{
	final TeeBoxPopup	popup;
	
	TeeBoxConfirmListener( TeeBoxPopup popup )
	{
		this.popup = popup;
	}
	
	@Override
	public void onClick( View v )
	{
		Intent intent = new Intent();
		intent.putExtra( "teetypeCode", popup.selectedTeeType );
		intent.putExtra( "teetypeName", popup.selectedTeeBoxName );
		popup.setResult( Activity.RESULT_OK, intent );
		popup.finish();
	}
	
}
