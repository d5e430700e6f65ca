/*
 * Handles the dialog's cancel button. For the sources Book, Account, Bookings, Scorecards,
 * GolferWalls and WriteCourseReview it returns to HomeScreenTemp, for GolferWallPost it finishes
 * the calling activity, and for any other source it only closes the dialog.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// sends back the user to calling activity
class CancelClickListener implements View.OnClickListener {
    final LoginDialog loginDialog;

    CancelClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        // Same source list as LoginDialog.onBackPressed, so cancel and back behave alike; a new
        // source must be added in both places.
        if ("Book".equals(loginDialog.source) || "Account".equals(loginDialog.source)
                || "Bookings".equals(loginDialog.source) || "Scorecards".equals(loginDialog.source)
                || "GolferWalls".equals(loginDialog.source) || "WriteCourseReview".equals(loginDialog.source)) {
            Intent startMain = new Intent(loginDialog.context, HomeScreenTemp.class);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginDialog.context.startActivity(startMain);
        } else if ("GolferWallPost".equals(loginDialog.source)) {
            ((Activity) loginDialog.context).finish();
        }
        loginDialog.dismiss();
    }
}
