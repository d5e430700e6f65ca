/*
 * When confirm is clicked, returns the dialog's displayed time as its activity result and closes
 * the time picker screen.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmTimeListener implements View.OnClickListener
{
	final TimePickerDialog	dialog;
	
	ConfirmTimeListener( TimePickerDialog dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		Intent intent = new Intent();
		// The time goes under the key selectedTime, and setResult comes before finish so the
		// result is delivered.
		intent.putExtra( "selectedTime", dialog.displayedTime );
		dialog.setResult( Activity.RESULT_OK, intent );
		dialog.finish();
		
	}
}
