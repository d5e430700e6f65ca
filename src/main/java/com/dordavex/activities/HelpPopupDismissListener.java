/*
 * Click handler for the help popup's tap-me button; it dismisses the dialog without cancelling it,
 * so no cancel listener fires.
 */
package com.dordavex.activities;

import android.view.View;

class HelpPopupDismissListener implements View.OnClickListener {
    final HelpPopupDialog dialog;

    HelpPopupDismissListener(HelpPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
