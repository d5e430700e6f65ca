package com.dordavex.activities;

import android.content.DialogInterface;

class HomeRetryListener implements DialogInterface.OnClickListener {
		final HomeScreenTemp homeScreen;
		HomeRetryListener(HomeScreenTemp homeScreen){
			this.homeScreen = homeScreen;
		}
        public void onClick(DialogInterface dialog, int whichButton) {
        	this.homeScreen.superBackPressed();
       }
}
