/*
 * Drives the app's start-up journeys through the shared harness. Each test launches the app via
 * app, a host.Console from AppTestBase, steps it with exec commands, and checks the current
 * activity, views, dialogs and shared preferences against the backend the harness serves. The home
 * helper marks the tutorial as seen before launching, so tests that do not check the first run
 * start on the home screen. A new host.Console assigned to app stands for a new start of the app.
 * Server and device changes (stopServer, an emulator fingerprint, no network) are set before the
 * launch they must affect.
 */
package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordavex.AppTestBase;
import com.dordavex.activities.FirstTimeActivity;
import com.dordavex.activities.HomeScreenTemp;
import com.dordavex.utils.APIUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class StartJobsTest extends AppTestBase {

	/** The home screen, past the first-run tutorial. */
	private void home() throws Exception {
		// The flag must be stored before launch, because the tutorial is shown only when it is
		// absent; commit writes synchronously, so the value is in place when launch runs.
		context.getSharedPreferences("InitialValibles", 0).edit().putBoolean("isFirstUse", false).commit();
		app.launch();
	}

	/** J1: the first start shows the tutorial, three taps lead home, and the next start goes straight home. */
	@Test
	public void firstRunShowsTutorialOnceThenHome() throws Exception {
		app.launch();
		assertEquals(FirstTimeActivity.class, app.current().getClass());
		// Three taps on the step image walk the tutorial's pages, and the third must end on the
		// home screen.
		app.exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		assertEquals(HomeScreenTemp.class, app.current().getClass());
		// A fresh console goes straight home because the tutorial has by now stored its flag in
		// the same preferences.
		assertEquals(HomeScreenTemp.class, new host.Console().launch().current().getClass());
	}

	/** J2: home shows the server's ad banners with their pictures, one bullet each, a banner opens its link; the update check finds the app current. */
	@Test
	public void homeShowsAdBannersAndChecksForUpdate() throws Exception {
		home();
		ViewPager banners = (ViewPager) app.view("bannerHomeScreen");
		// The test backend serves two banners, and the bullet row below must hold the same count.
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) app.view("bannercount")).getChildCount());
		// The expected static path is built from the dordavex.server system property, so the check
		// follows whichever server the harness started.
		assertEquals(System.getProperty("dordavex.server") + "/images", context.getSharedPreferences("APISTATIC", 0).getString("static_path", ""));
		// One counted launch shows the home start finished its server calls; the error-path test
		// expects 0 when the server is down.
		assertEquals(1, context.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		ImageView banner = (ImageView) ((ViewGroup) banners.getChildAt(0)).getChildAt(0);
		assertNotNull(banner.getDrawable());
		banner.performClick();
		// wait lets the click's background work finish before the sent intent is read.
		app.exec("wait");
		// outside is the harness's record of the last intent sent to another app.
		Intent link = ((IntentForResult) ReflectionHelpers.getField(app, "outside")).intent;
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().startsWith(System.getProperty("dordavex.server") + "/club/c"));
	}

	/** J3: Back on home asks first (No stays, Yes leaves); the menu's Exit leaves at once. */
	@Test
	public void exitingTheApp() throws Exception {
		home();
		Activity home = app.current();
		app.exec("back");
		assertEquals("Do you want to exit?", text("message"));
		// button2 and button1 are Android's standard negative and positive dialog buttons, here No
		// and Yes.
		app.exec("click button2");
		assertFalse(home.isFinishing());
		app.exec("back").exec("click button1");
		assertTrue(home.isDestroyed());
		// Yes destroyed the home activity, so a new console is needed to reach home again for the
		// menu route.
		app = new host.Console();
		home = app.launch().current();
		app.exec("click btn_menu").exec("item list 10");
		assertTrue(home.isDestroyed());
	}

	/**
	 * The checks of the home screen: on an emulator the first start sends the crash report and stays home; with the
	 * server down an error shows, with no banners and no update check; without a network nothing is loaded and nothing is said.
	 */
	@Test
	public void homeErrorPaths() throws Exception {
		// The emulator fingerprint selects the home start's emulator branch; the finally block
		// resets APIUtil.offline and the build shadow even if the launch throws, so later steps
		// and tests see a normal device.
		ShadowBuild.setFingerprint("generic/sdk_phone/emulator");
		try {
			home();
			assertEquals(HomeScreenTemp.class, app.current().getClass());
		} finally {
			APIUtil.offline = false;
			ShadowBuild.reset();
		}
		assertTrue(context.getSharedPreferences("Basic", 0).getBoolean("hasCrash", false));
		// From here the server stays down for the rest of the test.
		stopServer();
		app = new host.Console();
		app.launch();
		assertEquals("The service is temporarily unavailable. Please try again later.", text("message"));
		assertEquals(null, ((ViewPager) app.view("bannerHomeScreen")).getAdapter());
		// The launch counter is not raised when the start's server call fails.
		assertEquals(0, context.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		// With no active network the next launch must show no dialog, so the count of shown
		// dialogs is taken before and compared after.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int dialogs = ShadowDialog.getShownDialogs().size();
		app = new host.Console();
		app.launch();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(null, ((ViewPager) app.view("bannerHomeScreen")).getAdapter());
	}
}
