/*
 * Shows an error dialog built from title and message resource ids, posting it to the UI thread of
 * the given context.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Context;

public class DialogHelper
{
	public static void showErrorDialog( int title, int message, Context context )
	{
		// The context must be an Activity, and nothing is shown once it is finishing.
		if ( !( (Activity) context ).isFinishing() )
		{
			( (Activity) context ).runOnUiThread( new ErrorDialogRunnable( context, title, message ) );
		}
	}
}
