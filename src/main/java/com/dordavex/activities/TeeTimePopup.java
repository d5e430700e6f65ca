/*
 * An untitled themed dialog showing the tee time layout, with a close button that cancels it. No
 * other control is wired here.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.dordavex.R;

public class TeeTimePopup extends Dialog
{
	private ImageButton	closeButton;
	
	public TeeTimePopup( Activity activity )
	{
		super( activity, R.style.GSDialogTheme );
		
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// This must come before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.teetime_popup );
		closeButton = (ImageButton) findViewById( R.id.closeBtn );
		
		closeButton.setOnClickListener( new TeeTimeCancelListener( this ) );
	}
}
