/*
 * Click handler for the help popup's close button; it cancels the dialog, so any cancel listener
 * set on it runs.
 */
package com.dordavex.activities;

import android.view.View;

class HelpPopupCancelListener implements View.OnClickListener {
    final HelpPopupDialog dialog;

    HelpPopupCancelListener(HelpPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
