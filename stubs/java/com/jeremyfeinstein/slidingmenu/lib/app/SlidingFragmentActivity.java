// Stands in for the SlidingMenu library's SlidingFragmentActivity (com.jeremyfeinstein.slidingmenu.lib.app),
// which no registry serves. Written from the app's calls: only the members it uses.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * A FragmentActivity whose window holds a SlidingMenu: setContentView puts the layout above the
 * menu, setBehindContentView puts one behind it. The SlidingMenu enters the window with the
 * content (so a window feature may still be requested between the two calls), before onStart adds
 * any fragment to a container of the menu.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(layoutResID);
		if (slidingMenu.getParent() == null)
			super.setContentView(slidingMenu);
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(layoutResID);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Opens the menu when it is closed, closes it when it is open. */
	public void toggle() {
		slidingMenu.toggle();
	}
}
