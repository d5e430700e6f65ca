/*
 * Logs the user out through the sliding-menu activity when any button of the dialog this listens
 * to is clicked.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

class BaseMenuDialogListener implements DialogInterface.OnClickListener {
    final BaseSlidingMenuActivity activity;
    BaseMenuDialogListener(BaseSlidingMenuActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}
