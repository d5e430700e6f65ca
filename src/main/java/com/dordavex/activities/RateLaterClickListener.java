/*
 * Handles the rate-later button by dismissing the dialog; unlike rate-now, it does not write the
 * dontshowagain flag.
 */
package com.dordavex.activities;

import android.view.View;

class RateLaterClickListener implements View.OnClickListener {

    final RateAppDialog dialog;

    RateLaterClickListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
