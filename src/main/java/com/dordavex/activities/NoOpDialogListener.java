/*
 * Does nothing on click; the dialog closes by itself, so this serves as a button that just
 * dismisses it.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

class NoOpDialogListener implements  DialogInterface.OnClickListener {
        final BaseSlidingMenuActivity activity;
		NoOpDialogListener(BaseSlidingMenuActivity activity){
			this.activity = activity;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
