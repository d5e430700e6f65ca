/*
 * Shows the rate-app prompt from the rate_popup layout, sized to the screen width, with two
 * buttons. The editor passed in is shared with RateNowClickListener, which writes the
 * "dontshowagain" flag through it; the later button only dismisses the dialog. context and
 * prefsEditor are package-visible so those listeners can reach them.
 */
package com.dordavex.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dordavex.R;
import com.dordavex.model.ViewLayouts;

public class RateAppDialog extends Dialog {

    Context context;
    SharedPreferences.Editor prefsEditor;
    private Button rateNowButton, rateLaterButton;
    private LinearLayout container;

    public RateAppDialog(Context context, SharedPreferences.Editor prefsEditor) {
        super(context, R.style.GSDialogTheme);
        this.context = context;
        this.prefsEditor = prefsEditor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_popup);

        container = (LinearLayout) findViewById(R.id.rateLinearLayout);
        rateNowButton = (Button) findViewById(R.id.rateNowBtn);
        rateLaterButton = (Button) findViewById(R.id.rateLaterBtn);

        ViewLayouts.setFrameWidthByScreen(context, container);
        rateNowButton.setOnClickListener(new RateNowClickListener(this));
        rateLaterButton.setOnClickListener(new RateLaterClickListener(this));
    }
}
