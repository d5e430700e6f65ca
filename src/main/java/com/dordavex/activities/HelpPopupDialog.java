/*
 * Builds the help popup from the helpup_popup layout. The constructor stores the texts and flags,
 * and onCreate binds the views, picks the message text and wires the two buttons. The tap-me
 * button dismisses the dialog, while the close button cancels it.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordavex.R;

public class HelpPopupDialog extends Dialog {

	private Activity activity;
	private Button tapMeButton;
	private ImageButton closeButton;
	private TextView messageView,titleView;
	private String message,heading;
	private String title;
	private boolean showSwingMessage;
	public HelpPopupDialog(Activity activity, String msg, String title,boolean swingMsg,boolean forWeather,String heading) {
		super(activity,R.style.GSDialogTheme);
		this.activity = activity;
		this.message = msg;
		this.title = title;
		this.showSwingMessage = swingMsg;
		this.heading = heading;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helpup_popup);		 
		
		tapMeButton = (Button)this.findViewById(R.id.helpus_tapmeBtn);
		closeButton = (ImageButton) this.findViewById(R.id.closeBtn);
		messageView = (TextView) this.findViewById(R.id.helpusMsg);
		titleView = (TextView) this.findViewById(R.id.helpusTitle);
		
		
		// The swing text is set first so that a non-blank message below replaces it; with swingMsg
		// true and message "Hi", the view ends up showing "Hi".
		if(showSwingMessage){
			String swingMsg = activity.getString(R.string.swing_popup_btn_msg);
			messageView.setText(swingMsg);
		}
		
		if(!message.trim().equals("")) {
			messageView.setText(message);
			// The button keeps its layout label when the trimmed title matches the swing popup
			// title, ignoring case.
			if(!title.trim().equalsIgnoreCase(activity.getString(R.string.swing_popup_title)))
				tapMeButton.setText(title);
			
			messageView.setGravity(Gravity.CENTER);
		} 
		
		// The header shows heading, not title.
		titleView.setText(this.heading);
		
		tapMeButton.setOnClickListener(new HelpPopupDismissListener(this));
		closeButton.setOnClickListener(new HelpPopupCancelListener(this));
	}
	

}
