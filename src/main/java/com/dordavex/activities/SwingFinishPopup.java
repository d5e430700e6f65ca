/*
 * An untitled themed dialog that shows the given message as its title text. Its tap-me button
 * dismisses the popup and its close button cancels it, so only the close button triggers a cancel
 * listener.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordavex.R;

public class SwingFinishPopup extends Dialog
{
	private Button		tapMeButton;
	private ImageButton	closeButton;
	private TextView	titleView;
	private String		message;
	
	public SwingFinishPopup( Activity activity, String message )
	{
		super( activity, R.style.GSDialogTheme );
		// The message is kept until onCreate, when the title view exists to receive it.
		this.message = message;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// This must come before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.swing_finish_popup );
		tapMeButton = (Button) findViewById( R.id.helpus_tapmeBtn );
		closeButton = (ImageButton) findViewById( R.id.closeBtn );
		titleView = (TextView) findViewById( R.id.helpusTitle );
		// The message passed to the constructor becomes the popup's title text.
		titleView.setText( message );
		tapMeButton.setOnClickListener( new FinishTapListener( this ) );
		
		closeButton.setOnClickListener( new FinishCloseListener( this ) );
		
	}
}
