/*
 * Moves the home screen banner pager to the next page with a smooth scroll; with three banners the
 * index runs 0, 1, 2 and then wraps back to 0.
 */
package com.dordavex.activities;

class AutoScrollTask implements Runnable {
	
	final HomeScreenTemp  homeScreen;
	
	AutoScrollTask(HomeScreenTemp homeScreen){
		this.homeScreen = homeScreen;
	}
	
	public void run() {

		if (this.homeScreen.banners.size() == this.homeScreen.nextBannerIndex) {
			this.homeScreen.nextBannerIndex = 0;
		}

		this.homeScreen.bannerPager.setCurrentItem(this.homeScreen.nextBannerIndex++, true);

	}
}
