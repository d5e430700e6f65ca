/*
 * Does nothing on click, so the dialog button only closes the dialog, which the dialog does by
 * itself.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

class HomeCancelListener implements DialogInterface.OnClickListener {
		final HomeScreenTemp homeScreen;
		HomeCancelListener(HomeScreenTemp homeScreen){
			this.homeScreen = homeScreen;
		}
		
        public void onClick(DialogInterface dialog, int whichButton) {
       }
}
