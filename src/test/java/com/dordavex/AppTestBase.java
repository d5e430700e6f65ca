/*
 * Every test gets a fresh Console and the application context, while the backend sits in a static
 * field shared by all tests of the JVM. The helpers sign golfers up and log them in through
 * APIUtil, copy the login into the LoginInfo preferences the app reads, and book, open screens or
 * read view text through the console. stopServer only marks the server as stopped; the next test's
 * startApp builds a new one.
 */
package com.dordavex;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.net.URI;

import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import host.Console;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Runs the app as the start console does, against one in-process backend replacement per test JVM. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

	protected static Object backend;
	private static boolean stopped;
	private static int golfers;
	protected Console app;
	protected Context context;

	@Before
	public void startApp() throws Exception {
		// A stopped backend is built again, by reflection, on the ports of the two server
		// addresses in system properties, so the app's configured addresses reach it. This comes
		// before the null check, which a stopped backend would pass, since the field still holds
		// it.
		if (stopped) backend = Class.forName("backend.Backend").getConstructor(int.class, int.class).newInstance(
				URI.create(System.getProperty("dordavex.server")).getPort(), URI.create(System.getProperty("dordavex.server.https")).getPort());
		stopped = false;
		if (backend == null) backend = Console.startBackend();
		context = RuntimeEnvironment.getApplication();
		app = new Console();
	}

	/**
	 * Signs a new golfer up and logs in as LoginTask does, with the app's own API calls; returns the e-mail. Aliases
	 * are unique on the server: when the name is taken, the alias is the name and a number (AppConstants.userAlias).
	 */
	protected String logIn(String name) {
		String email = name + System.nanoTime() + "@example.com";
		// A refused sign-up is retried once with a counter on the alias: name x becomes x1, and x2
		// on a later call.
		if (!APIUtil.createAccount(email, "secret1", name, "1")) APIUtil.createAccount(email, "secret1", name + (++golfers), "1");
		return logInAs(email);
	}

	/** Logs in as the golfer of that e-mail (signed up by logIn) as LoginTask does; returns the e-mail. */
	protected String logInAs(String email) {
		// The app's login answers #S on success; any other answer ends the test.
		if (!"#S".equals(APIUtil.login(email, "secret1", "1", "", ""))) throw new AssertionError("login failed");
		// commit writes at once, so the app's next read of LoginInfo sees this login.
		context.getSharedPreferences("LoginInfo", 0).edit()
				.putString("encryptedGolferId", AppConstants.encryptedGolferId)
				.putString("GolferAPIKey", AppConstants.golferApiKey)
				.putString("userAlias", AppConstants.userAlias).commit();
		return email;
	}

	/** Books places at a tee time as the logged-in golfer would from elsewhere. */
	protected void takePlaces(TeeTime teeTime, int players) {
		teeTime.setNumberOfPlayers(players);
		teeTime.setPriceType(1);
		// Success is taken as the booking answer containing #S.
		assertTrue(APIUtil.submitBooking(teeTime, context, false, false, "4242424242424242", "12", "2035", "123").contains("#S"));
	}

	/** Starts a screen with the Intent its real caller builds, as the app would start it. */
	protected void open(Intent intent) throws Exception {
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		app.exec("wait");
	}

	/** Stops the server for the rest of the test, as one that is down; the next test starts a new one on the same ports. */
	protected void stopServer() throws Exception {
		backend.getClass().getMethod("stop").invoke(backend);
		// Read by the next test's startApp, which then builds a new backend instead of reusing
		// this one.
		stopped = true;
	}

	protected String text(String id) throws Exception {
		return ((TextView) app.view(id)).getText().toString();
	}
}
