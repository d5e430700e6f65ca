/*
 * Keeps the one Application instance in a static field set by onCreate; getInstance returns null
 * before the application is created.
 */
package com.dordavex.app;

import android.app.Application;

/**
 * The application object; background tasks use it as a Context that outlives any one screen.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
