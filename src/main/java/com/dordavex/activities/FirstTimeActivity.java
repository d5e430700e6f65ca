/*
 * Runs a tap-through introduction on one image view, starting at step1_1. Each tap on iv_stepimage
 * goes through clickHandler, which uses the step field to pick the next move: crossfade to
 * step2_1, then crossfade to step3_1, then open HomeScreenTemp and finish this activity.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.dordavex.R;

public class FirstTimeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firsttime);

		// initializing the image loader
		AQuery imageLoader = new AQuery(this);
		imageLoader.clear();

		stepImage = (ImageView) findViewById(R.id.iv_stepimage);
		stepImage.setImageResource(R.drawable.step1_1);
	}
	
	private ImageView stepImage;
	/**
	 * 0 before any tap, 1 after the first and 2 after the second. Only 0 and 1 advance the images,
	 * and any later tap leaves for the home screen.
	 */
	private int step = 0;

	public void clickHandler(View v) {
		if (v.getId() == R.id.iv_stepimage) {
			if (step == 0) {
				// layers[0] is the image already shown, so the 1000 ms fade starts from what the
				// user sees.
				Drawable[] layers = new Drawable[2];
				layers[0] = getResources().getDrawable(R.drawable.step1_1);
				layers[1] = getResources().getDrawable(R.drawable.step2_1);

				TransitionDrawable trans = new TransitionDrawable(layers);
				stepImage.setImageDrawable(trans);
				trans.startTransition(1000);

				step++;
			} else if (step == 1) {
				Drawable[] layers = new Drawable[2];
				layers[0] = getResources().getDrawable(R.drawable.step2_1);
				layers[1] = getResources().getDrawable(R.drawable.step3_1);

				TransitionDrawable trans = new TransitionDrawable(layers);
				stepImage.setImageDrawable(trans);
				trans.startTransition(1000);

				step++;
			} else {
				startActivity(new Intent(this, HomeScreenTemp.class));
				finish();
			}
		}
	}
}
