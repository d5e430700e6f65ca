/*
 * An untitled themed dialog offering an app update. Update starts a download and dismisses the
 * popup, while later cancels it.
 */
package com.dordavex.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.dordavex.R;

public class UpdateApkPopup extends Dialog
{
	private Button		updateButton;
	private Button		laterButton;
	/**
	 * This is package-visible so the update click listener can start its download with this
	 * context.
	 */
	Context				context;
	
	public UpdateApkPopup( Context context )
	{
		super( context, R.style.GSDialogTheme );
		this.context = context;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.updateapk_popup );
		updateButton = (Button) findViewById( R.id.updateAPPBtn );
		laterButton = (Button) findViewById( R.id.laterUpdateBtn );
		
		updateButton.setOnClickListener( new UpdateClickListener( this ) );
		laterButton.setOnClickListener( new LaterClickListener( this ) );
	}
}
