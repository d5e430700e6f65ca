/*
 * Home screen that starts a crash-reporting session, shows a loading dialog and starts a
 * background load when the network is up, and shows club banners in a pager with a row of bullet
 * indicators. showBanners builds the pager and bullets once, guarded by bannersShown, and then
 * starts a repeating timer. onStop cancels the timer and clears the guard, so the next onResume
 * can rebuild everything from a non-empty banners list. Pager callbacks keep the highlighted
 * bullet and the sliding menu's touch mode in step with the pager.
 */
package com.dordavex.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.dordavex.R;
import com.dordavex.model.ClubImage;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.Navigator;
import com.dordavex.utils.ViewUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.androidquery.util.AQUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Timer;

public class HomeScreenTemp extends BaseSlidingMenuActivity implements OnPageChangeListener {

	Context context = this;

	private Timer bannerTimer;
	/**
	 * True from the first showBanners build until onStop, so repeated onResume calls add no second
	 * adapter, bullet row or timer.
	 */
	private boolean bannersShown = false;
	private TextView headerText;
	Handler handler;
	Runnable bannerRunnable;
	ProgressDialog loadingDialog;
	ArrayList<ClubImage> banners;
	ViewPager bannerPager;
	private LinearLayout bannerCountLayout;

	private void startBannerTimer() {
		handler = new Handler();
		bannerRunnable = new AutoScrollTask(this);
		bannerTimer = new Timer();

		// The task first runs after 1000 ms and then every 4000 ms, on the Timer's background
		// thread rather than the UI thread.
		bannerTimer.schedule(new AutoScrollTimerTask(this), 1000, 4000);
	}

	/**
	 * Gives other classes the inherited back handling, which onBackPressed below replaces with a
	 * confirmation dialog.
	 */
	final void superBackPressed() {
		super.onBackPressed();
	}

	/**
	 * currentBannerIndex is the bullet that was last highlighted, kept so it can be reset to the
	 * plain icon on the next scroll; it starts at 0, the first page.
	 */
	int nextBannerIndex = 0;
	int currentBannerIndex = 0;

	@Override
	public void onPageScrollStateChanged(int state) {
		// Fullscreen menu swiping applies only while the pager is idle; dragging or settling sets
		// touch mode 2, and fullscreen mode returns once the pager settles.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			getSlidingMenu().setTouchModeAbove(2);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Resets the previously highlighted bullet and highlights the bullet at position. This relies
		// on the bullet at child index i belonging to banner i.
		if (banners.size() > 0) {
			ImageView image = (ImageView) bannerCountLayout.getChildAt(currentBannerIndex);
			image.setImageResource(R.drawable.icon_bullet);

			// position is the left-most visible page, so in a swipe from page 0 to page 1 bullet 0
			// stays lit until page 1 fills the view.
			currentBannerIndex = position;
			image = (ImageView) bannerCountLayout.getChildAt(currentBannerIndex);
			image.setImageResource(R.drawable.icon_bullet_1);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	public void showBanners(ArrayList<ClubImage> banners) {
		if (!bannersShown) {

			bannersShown = true;

			ClubImagePagerAdapter bannerAdapter = new ClubImagePagerAdapter(this, banners);
			bannerPager = (ViewPager) findViewById(R.id.bannerHomeScreen);

			bannerPager.setAdapter(bannerAdapter);
			bannerPager.setOnPageChangeListener(this);

			bannerAdapter.notifyDataSetChanged();

			ImageView img = (ImageView) findViewById(R.id.bannerimagecount);

			bannerCountLayout = (LinearLayout) findViewById(R.id.bannercount);

			if (this.banners.size() == 0) {
				bannerCountLayout.removeAllViewsInLayout();
			}
			if (bannerCountLayout != null) {
				bannerCountLayout.removeAllViewsInLayout();
			}

			// Bullet i gets id and tag i, so the child index matches the page index as
			// onPageScrolled expects. The adapter above uses the argument list, but the bullet
			// count here comes from the banners field.
			if (this.banners.size() > 0) {
				for (int i = 0; i < this.banners.size(); i++) {
					ImageView image = new ImageView(this);
					image.setImageResource(R.drawable.icon_bullet);

					image.setId(i);
					image.setTag(i);
					bannerCountLayout.addView(image, i);
				}
			}

			startBannerTimer();
		}
	}

	/**
	 * An installed versionCode of 41 against latestVersionCode "42" shows the update popup; 42 or
	 * higher continues startup through Navigator. A value that is not a whole number makes
	 * parseInt throw NumberFormatException, which this catch does not handle.
	 */
	public void checkAppVersion() {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int currentVersion = pInfo.versionCode;

			if (currentVersion < Integer.parseInt(AppConstants.latestVersionCode)) {
				UpdateApkPopup objApkPopup = new UpdateApkPopup(context);
				objApkPopup.show();
			} else {
				Navigator.continueStartup(context);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("HomeScreenTemp", e.getMessage());

		}
	}

	@Override
	public void onBackPressed() {

		new AlertDialog.Builder(this).setMessage(getApplicationContext().getText(R.string.confirm_exit))
				.setPositiveButton(getApplicationContext().getText(R.string.yes), new HomeExitListener(this))
				.setNegativeButton(getApplicationContext().getText(R.string.no), new HomeCancelListener(this)).show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, getString(R.string.bugsensekeynumber));
		Mint.addExtraData("GolferAPIKey", AppConstants.getGolferApiKey(this));
		Mint.addExtraData("GolferID", AppConstants.getGolferId(this));
		Mint.addExtraData("IsEmulator", APIUtil.isEmulator + "");
		Mint.addExtraData("ipaddress", "");

		setContentView(R.layout.homescreentempfrm);

		FacebookSdk.sdkInitialize(getApplicationContext());

		headerText = (TextView) findViewById(R.id.tv_header);
		headerText.setText(getString(R.string.home));

		banners = new ArrayList<ClubImage>();

		// Without a network nothing is loaded here and no dialog appears. On an emulator
		// IpAddressCheckTask runs instead of ClubLoadTask, and only the device path sets
		// APIUtil.isEmulator to false, after the flag was already recorded for Mint above.
		if (ViewUtils.isNetworkAvailable(context)) {
			if (ViewUtils.isEmulator(this)) {

				loadingDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
				new IpAddressCheckTask(this).execute();
			} else {
				APIUtil.isEmulator = false;
				loadingDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
				new ClubLoadTask(this).execute();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the AQuery cache in the background only when this activity is the root of its
		// task.
		if (isTaskRoot()) {
			AQUtility.cleanCacheAsync(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (banners != null && banners.size() > 0) {
			showBanners(banners);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Dropping the handler work, cancelling the timer and clearing bannersShown let the next
		// showBanners call rebuild. A cancelled Timer cannot be rescheduled, which is why
		// startBannerTimer creates a new one each time.
		if (handler != null && bannerRunnable != null) {
			handler.removeCallbacksAndMessages(bannerRunnable);
		}

		if (bannerTimer != null) {
			bannerTimer.cancel();
		}

		bannersShown = false;
	}

}
