/*
 * Hosts three deal tabs over a ViewPager. onCreate wires the tab buttons and the page listener,
 * and retryLoad then either starts DealTabsLoadTask or, when offline, shows a retry dialog.
 * onDealsLoaded hides the loading bar and builds one DealsFragment per tab. A tab click moves the
 * pager, and each page change restyles the buttons through onSelected.
 */
package com.dordavex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.adapters.FragmentPagerList;
import com.dordavex.fragments.DealsFragment;
import com.dordavex.fragments.OnPageSelectedListener;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The deals in three tabs: featured deals, lowest prices and biggest discounts, one page each of
 * AppConstants.dealLists. Without a connection it offers to try again.
 */
public class DealTabsActivity extends BaseSlidingMenuActivity implements OnPageSelectedListener {

	Context context = this;
	private ViewPager pager;
	/**
	 * The order matters: index i is both the pager page and the index passed to that page's
	 * DealsFragment init.
	 */
	private Button[] tabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealtabs);
		((TextView) findViewById(R.id.tv_header)).setText(R.string.deals);
		tabs = new Button[] { (Button) findViewById(R.id.tv_featuredeals),
				(Button) findViewById(R.id.tv_lowestprices), (Button) findViewById(R.id.tv_biggestdiscounts) };
		pager = (ViewPager) findViewById(R.id.dealsPager);
		pager.setOnPageChangeListener(new DealTabsPageListener(this));
		retryLoad();
	}

	/**
	 * Loads the deals, or asks to try again while there is no connection.
	 */
	final void retryLoad() {
		if (ViewUtils.isNetworkAvailable(this)) {
			new DealTabsLoadTask(this).execute(new Void[0]);
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.error_connect)
					.setPositiveButton(R.string.retry, new DealTabsRetryListener(this))
					.setNegativeButton(android.R.string.cancel, new DealTabsDismissListener(this)).show();
		}
	}

	final void onDealsLoaded() {
		findViewById(R.id.dealsLoadingBar).setVisibility(View.GONE);
		List<Fragment> pages = new ArrayList<Fragment>();
		for (int i = 0; i < tabs.length; i++) {
			DealsFragment page = new DealsFragment();
			page.init(i, this);
			pages.add(page);
		}
		// This is the only place the pager gets its pages.
		pager.setAdapter(new FragmentPagerList(getSupportFragmentManager(), pages));
	}

	@Override
	public void onSelected(int position) {
		// With three tabs and position 1, others holds tabs 0 and 2 in that order.
		Button[] others = new Button[tabs.length - 1];
		for (int i = 0, j = 0; i < tabs.length; i++)
			if (i != position)
				others[j++] = tabs[i];
		ViewUtils.styleTabButtons(tabs[position], others);
	}

	@Override
	public void clickHandler(View v) {
		for (int i = 0; i < tabs.length; i++)
			if (v == tabs[i]) {
				pager.setCurrentItem(i);
				return;
			}
		// A click on anything other than a tab goes to the base class handler.
		super.clickHandler(v);
	}
}
