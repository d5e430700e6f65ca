/*
 * Screen that looks up the views for three deal slots and a no-deal area, holding them in parallel
 * arrays where index i is deal i+1 in the layout. Clicks routed through the overridden
 * clickHandler do nothing here.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavex.R;

public class MainLayoutActivity extends BaseSlidingMenuActivity {

	RelativeLayout dealLayouts[];
	LinearLayout dealRectangles[];
	TextView dealClubNameViews[];
	TextView dealCostViews[];
	TextView dealDateViews[];
	LinearLayout noDealLayout;
	ImageView noDealImage;

	@Override
	public void clickHandler(View view) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainlayout);


		Intent location = getIntent();
		// An EXIT extra set to true finishes the activity, but finish() does not return early, so
		// the view lookups below still run.
		if (location.getBooleanExtra("EXIT", false)) {
			finish();
		}

		// Deal rectangles
		dealRectangles = new LinearLayout[3];
		dealRectangles[0] = (LinearLayout) findViewById(R.id.deal_rectangle1);
		dealRectangles[1] = (LinearLayout) findViewById(R.id.deal_rectangle2);
		dealRectangles[2] = (LinearLayout) findViewById(R.id.deal_rectangle3);

		dealLayouts = new RelativeLayout[3];
		dealLayouts[0] = (RelativeLayout) findViewById(R.id.layout_deals1);
		dealLayouts[1] = (RelativeLayout) findViewById(R.id.layout_deals2);
		dealLayouts[2] = (RelativeLayout) findViewById(R.id.layout_deals3);

		dealClubNameViews = new TextView[3];
		dealClubNameViews[0] = (TextView) findViewById(R.id.tv_deal1_clubname);
		dealClubNameViews[1] = (TextView) findViewById(R.id.tv_deal2_clubname);
		dealClubNameViews[2] = (TextView) findViewById(R.id.tv_deal3_clubname);

		dealCostViews = new TextView[3];
		dealCostViews[0] = (TextView) findViewById(R.id.tv_deal1_cost);
		dealCostViews[1] = (TextView) findViewById(R.id.tv_deal2_cost);
		dealCostViews[2] = (TextView) findViewById(R.id.tv_deal3_cost);

		dealDateViews = new TextView[3];
		dealDateViews[0] = (TextView) findViewById(R.id.tv_deal1_date);
		dealDateViews[1] = (TextView) findViewById(R.id.tv_deal2_date);
		dealDateViews[2] = (TextView) findViewById(R.id.tv_deal3_date);

		// The single no-deal rectangle and its image are held apart from the per-slot arrays.
		noDealLayout = (LinearLayout) findViewById(R.id.nodeal_rectangle);
		noDealImage = (ImageView) findViewById(R.id.iv_nodealimage);



	}

}
