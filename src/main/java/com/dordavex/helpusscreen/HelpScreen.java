/*
 * Only sets the help layout after BaseActivity's own setup; the page's content comes entirely from
 * the layout resource.
 */
package com.dordavex.helpusscreen;

import android.os.Bundle;

import com.dordavex.R;
import com.dordavex.activities.BaseActivity;

/** The help page of the side menu: how each part of the app is used, with BaseActivity's options menu. Back closes it. */
public class HelpScreen extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpscreen);
	}
}
