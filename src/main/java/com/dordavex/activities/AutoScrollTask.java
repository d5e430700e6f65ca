package com.dordavex.activities;

import android.support.v4.view.ViewPager;

class AutoScrollTask implements Runnable {
	
	final HomeScreenTemp  homeScreen;
	
	AutoScrollTask(HomeScreenTemp homeScreen){
		this.homeScreen = homeScreen;
	}
	
	public void run() {

		if (this.homeScreen.banners.size() == this.homeScreen.nextBannerIndex) {
			this.homeScreen.nextBannerIndex = 0;
		}

		ViewPager pager = this.homeScreen.bannerPager;
		pager.setCurrentItem(this.homeScreen.nextBannerIndex++, true);

	}
}
