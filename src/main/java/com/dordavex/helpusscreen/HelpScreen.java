package com.dordavex.helpusscreen;

import android.app.Activity;
import android.os.Bundle;

import com.dordavex.R;

/** The help page of the side menu: how each part of the app is used. Back closes it. */
public class HelpScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpscreen);
	}
}
