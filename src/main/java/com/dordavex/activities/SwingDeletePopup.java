/*
 * An untitled themed dialog showing the swing delete layout. Its delete button dismisses the popup
 * and its close button cancels it, so only the close button triggers a cancel listener set by an
 * owner.
 */
package com.dordavex.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.dordavex.R;

public class SwingDeletePopup extends Dialog
{
	private Button		deleteButton;
	private ImageButton	closeButton;
	
	public SwingDeletePopup( Context context )
	{
		super( context, R.style.GSDialogTheme );
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// This must come before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.swing_delete_popup );
		deleteButton = (Button) findViewById( R.id.deleteSwingbtn );
		closeButton = (ImageButton) findViewById( R.id.closeBtn );
		
		deleteButton.setOnClickListener( new DeleteButtonListener( this ) );
		
		closeButton.setOnClickListener( new CloseButtonListener( this ) );
	}
}
