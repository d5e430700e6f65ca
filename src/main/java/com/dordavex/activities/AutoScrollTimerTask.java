/*
 * Runs on the Timer's thread and only posts the banner runnable to the home screen's handler, so
 * the pager is moved on that handler's thread.
 */
package com.dordavex.activities;

import java.util.TimerTask;

//Auto scroll banner 
	class AutoScrollTimerTask extends TimerTask {
		
		final HomeScreenTemp homeScreen;
		
		AutoScrollTimerTask(HomeScreenTemp homeScreen){
			this.homeScreen  = homeScreen;
		}

		public void run() {
			this.homeScreen.handler.post(this.homeScreen.bannerRunnable);
		}
	}
