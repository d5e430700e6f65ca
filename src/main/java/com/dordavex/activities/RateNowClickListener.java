package com.dordavex.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class RateNowClickListener implements View.OnClickListener {
    final RateAppDialog dialog;

    RateNowClickListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.prefsEditor.putBoolean("dontshowagain", true);
        dialog.prefsEditor.commit();
        // The flag is committed before launching, so it stays set even when no app handles market
        // links and the error is only logged.
        try {
            dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dordavex")));
        } catch (ActivityNotFoundException e) {
            Log.e("AppRater Error", e.toString());
        }

        dialog.dismiss();
    }
}
