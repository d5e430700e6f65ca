/*
 * Hosts six fragments in a ViewPager under a scrolling row of six tab titles, indexed 0 to 5 in
 * the same order by tabTitles, the pager and clickHandler. onCreate builds the pager, or shows
 * LoginDialog instead when a login check is asked for and the user is logged out. Selecting a page
 * restyles the tabs and changes the sliding menu's touch mode. updateUnreadCount rewrites the
 * counts shown in three tab titles. A new intent restarts the activity on the requested tab.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.dordavex.R;
import com.dordavex.fragments.DeletedFragment;
import com.dordavex.fragments.FriendWallFragment;
import com.dordavex.fragments.GolferWallFragment;
import com.dordavex.fragments.InboxFragment;
import com.dordavex.fragments.MyFriendFragment;
import com.dordavex.fragments.SentFragment;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

public class WallActivity extends BaseSlidingMenuActivity implements
		OnPageChangeListener {

	private HorizontalScrollView tabScroll;
	private LinearLayout tabContainer;

	/**
	 * Six titles indexed like the pager pages; onPageSelected restyles them, and updateUnreadCount
	 * edits the text of entries 3 to 5.
	 */
	private TextView[] tabTitles;

	private ViewPager pager;
	private WallPagerAdapter pagerAdapter;

	private void initPager() {
		FriendWallFragment friendWalls = new FriendWallFragment();
		GolferWallFragment golferWalls = new GolferWallFragment();
		MyFriendFragment myfriends = new MyFriendFragment();
		InboxFragment inboxFragment = new InboxFragment();
		SentFragment sentFragment = new SentFragment();
		DeletedFragment deletedFragment = new DeletedFragment();

		// Fragments are added in tab order, so page i matches tabTitles[i] and the indices used in
		// clickHandler.
		pagerAdapter = new WallPagerAdapter(this, getSupportFragmentManager());
		pagerAdapter.addFragment(friendWalls);
		pagerAdapter.addFragment(golferWalls);
		pagerAdapter.addFragment(myfriends);
		pagerAdapter.addFragment(inboxFragment);
		pagerAdapter.addFragment(sentFragment);
		pagerAdapter.addFragment(deletedFragment);

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		tabScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		tabContainer = (LinearLayout) findViewById(R.id.linearLayoutHorizontal);

		// indexOfTab picks the opening page and is 0 when absent.
		int index = getIntent().getIntExtra("indexOfTab", 0);

		if (APIUtil.debug)
			System.out.println("index = " + index);

		pager.setCurrentItem(index, true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void updateUnreadCount(int unreadMsgCount, int unReadTabIndex,
			boolean isDelete) {
		if (APIUtil.debug) {
			System.out.println("setUnreadMsgCount Called ="
					+ unReadTabIndex);
		}
		// A zero unreadMsgCount leaves every title as it is, even when isDelete is set.
		if (unreadMsgCount != 0) {
			int count = unreadMsgCount;
			// unReadTabIndex 1 maps to title 3, 3 maps to title 4 and 2 maps to title 5; any other
			// value changes nothing.
			if (unReadTabIndex == 1) {

				// On delete, the count already shown is read back and lowered by one. Stripping
				// the label, brackets and spaces from label + "( 4 )" leaves "4", so the title
				// becomes label + "( 3 )"; unreadMsgCount then only acts as the non-zero gate.
				if (isDelete) {
					count = Integer.parseInt(tabTitles[3]
							.getText()
							.toString()
							.replaceAll(getString(R.string.social_msg_inbox),
									"").replaceAll("\\(", "")
							.replaceAll("\\)", "").replaceAll(" ", "")) - 1;

				}
				// A count of 0 shows the bare label without brackets.
				if (count == 0)
					tabTitles[3].setText(getString(R.string.social_msg_inbox));
				else
					tabTitles[3].setText(getString(R.string.social_msg_inbox)
							+ "( " + count + " )");
			} else if (unReadTabIndex == 3) {

				if (isDelete) {
					count = Integer.parseInt(tabTitles[4]
							.getText()
							.toString()
							.replaceAll(getString(R.string.social_msg_sent), "")
							.replaceAll("\\(", "").replaceAll("\\)", "")
							.replaceAll(" ", "")) - 1;

				}
				if (count == 0)
					tabTitles[4].setText(getString(R.string.social_msg_sent));
				else
					tabTitles[4].setText(getString(R.string.social_msg_sent)
							+ "( " + count + " )");

			} else if (unReadTabIndex == 2) {

				if (isDelete) {
					count = Integer
							.parseInt(tabTitles[5]
									.getText()
									.toString()
									.replaceAll(
											getString(R.string.social_msg_deleted),
											"").replaceAll("\\(", "")
									.replaceAll("\\)", "").replaceAll(" ", ""))
							- 1;

				}
				if (count == 0)
					tabTitles[5].setText(getString(R.string.social_msg_deleted));
				else
					tabTitles[5].setText(getString(R.string.social_msg_deleted)
							+ "( " + count + " )");
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The selected title is white, 18sp and bold and is scrolled into view; the rest are light
		// grey, 14sp and normal.
		for (int i = 0; i < tabTitles.length; i++) {
			if (i == position) {
				tabTitles[i].setTextColor(Color.WHITE);
				tabTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tabTitles[i].setTypeface(null, Typeface.BOLD);
				ViewUtils.scrollToTab(tabScroll, position, this,
						tabContainer);
			} else {
				tabTitles[i].setTextColor(0xFFE0E0E0);
				tabTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tabTitles[i].setTypeface(null, Typeface.NORMAL);
			}
		}

		// the sliding menu can be swiped open from anywhere only on the first tab
		if (position == 0)
			getSlidingMenu().setTouchModeAbove(1);
		else
			getSlidingMenu()
					.setTouchModeAbove(2);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void clickHandler(View view) {
		// Each tab title switches the pager to its page, and the view is still passed to the base
		// class's handler afterwards.
		if (view.getId() == R.id.tv_buddywall) {
			pager.setCurrentItem(0);
		} else if (view.getId() == R.id.tv_golferwall) {
			pager.setCurrentItem(1);
		} else if (view.getId() == R.id.tv_myfrnds) {
			pager.setCurrentItem(2);
		} else if (view.getId() == R.id.tv_inbox) {
			pager.setCurrentItem(3);
		} else if (view.getId() == R.id.tv_sent) {
			pager.setCurrentItem(4);
		} else if (view.getId() == R.id.tv_deleted) {
			pager.setCurrentItem(5);
		}

		super.clickHandler(view);
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);

		if (APIUtil.debug) {
			Log.d("accountfragement", "Request code is: " + requestCode);
			Log.d("accountfragement", "Result code is: " + responseCode);
		}
		getCallbackManager().onActivityResult(requestCode, responseCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wallfrm);

		tabTitles = new TextView[6];
		tabTitles[0] = (TextView) findViewById(R.id.tv_buddywall);
		tabTitles[1] = (TextView) findViewById(R.id.tv_golferwall);
		tabTitles[2] = (TextView) findViewById(R.id.tv_myfrnds);
		tabTitles[3] = (TextView) findViewById(R.id.tv_inbox);
		tabTitles[4] = (TextView) findViewById(R.id.tv_sent);
		tabTitles[5] = (TextView) findViewById(R.id.tv_deleted);

		pager = (ViewPager) findViewById(R.id.pager);

		// showDialog defaults to true; passing false skips the login check and builds the pager
		// straight away.
		boolean showDialog = getIntent().getBooleanExtra("showDialog", true);
		if (showDialog) {
			if (AppConstants.isLoggedIn(WallActivity.this) == false) {

				// While logged out, initPager is not called here, so the pager gets no adapter and
				// only the login dialog is shown.
				LoginDialog loginDialog = new LoginDialog(this, "GolferWalls",
						getCallbackManager());
				loginDialog.show();
			} else
				initPager();
		} else
			initPager();
	}

	@Override
	protected void onDestroy() {
		// unregister the push notification receiver
		try {
			// Unregistering is skipped when PushRegistrar holds no receiver, and any exception is
			// logged so super.onDestroy still runs.
			if (PushRegistrar.receiver != null) {
				unregisterReceiver(PushRegistrar.receiver);
				GCMRegistrar.onDestroy(this);
			}
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Instead of switching tab in place, a fresh WallActivity is started on the requested tab
		// (0 by default) and this one finishes.
		int index = intent.getIntExtra("indexOfTab", 0);
		Intent in = new Intent(this, WallActivity.class);
		in.putExtra("indexOfTab", index);
		startActivity(in);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
