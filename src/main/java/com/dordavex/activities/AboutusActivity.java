/*
 * Shows the about screen in the sliding-menu shell with its header text and image, and turns a tap
 * on the contact text into an email chooser addressed to the support address; other taps go to the
 * base handler.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavex.R;

public class AboutusActivity extends BaseSlidingMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        ((TextView)findViewById(R.id.tv_header)).setText(R.string.aboutus);
        ((ImageView)findViewById(R.id.iv_golfsmashimage)).setImageResource(R.drawable.default_clubimage_cn);
    }

    @Override
    public void clickHandler(View v) {

        if (v.getId() == R.id.tv_contactcontent) {

            // Only the recipient is filled in; subject and body stay empty for the user.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.golfsmash_support_emailadd) });
            startActivity(Intent.createChooser(intent, ""));

        } else {
            super.clickHandler(v);
        }

    }

}
