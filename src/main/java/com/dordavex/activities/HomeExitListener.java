/*
 * Dialog button handler that calls the home screen's superBackPressed once the user picks this
 * button, whichever button it is wired to.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

class HomeExitListener implements DialogInterface.OnClickListener {
		final HomeScreenTemp homeScreen;
		HomeExitListener(HomeScreenTemp homeScreen){
			this.homeScreen = homeScreen;
		}
        public void onClick(DialogInterface dialog, int whichButton) {
        	this.homeScreen.superBackPressed();
       }
}
