/*
 * The start: the host part that Android would play. A console that runs the app's launcher activity under
 * Robolectric (with the backend replacement in-process unless -Ddordavex.server is given) and lets a person
 * drive it by typed commands on stdin. It starts and stops the app's services as Android would. It holds no app logic.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Console {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(JUnitCore.runClasses(Console.class).wasSuccessful() ? 0 : 1);
	}

	/** The activities the app has open, the current one last, each with the request that opened it. */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final List<IntentForResult> requests = new ArrayList<>();
	final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
	IntentForResult outside;
	/** The Intents the app started activities with, each with the copy Android would have parcelled at that call. */
	final java.util.Map<Intent, Intent> sent = new java.util.IdentityHashMap<>();

	/** AsyncTasks started and not yet done: a task handed to a thread that has not begun it shows in no pool count. */
	static final AtomicInteger tasks = new AtomicInteger();
	{
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			tasks.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					tasks.decrementAndGet();
				}
			});
		});
		InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				Parcel p = Parcel.obtain();
				intent.writeToParcel(p, 0);
				p.setDataPosition(0);
				Intent copy = Intent.CREATOR.createFromParcel(p);
				p.recycle();
				copy.setExtrasClassLoader(Console.class.getClassLoader());
				sent.put(intent, copy);
				return null;
			}
		});
	}

	@Test
	public void run() throws Exception {
		Object backend = System.getProperty("dordavex.server") == null ? startBackend() : null;
		// Native graphics set up their JNI class references on first use, and image loader threads
		// doing that at the same time abort the process: have it done once here first.
		try (java.io.FileInputStream in = new java.io.FileInputStream("/dev/null")) {
			android.graphics.BitmapFactory.decodeFileDescriptor(in.getFD());
		}
		launch();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println("ready; commands: show, click ID, type ID TEXT, item LISTID N, menu ID, back, wait, gps LAT LON, gps off, pick FILE, camera FILE, recreate, shot FILE,"
				+ " pull LISTID, scroll LISTID, swipe ID DX, map, map LAT LON, marker N, info N, notes, note N, open CLASS, quit");
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			try {
				exec(line);
			} catch (Throwable t) {
				System.out.println("error: " + t);
				settle();
			}
		}
		if (backend != null) backend.getClass().getMethod("stop").invoke(backend);
	}

	/** Opens the launcher activity named in the manifest, as the device's home screen does. */
	public Console launch() throws Exception {
		start(launcherIntent(), null);
		settle();
		return this;
	}

	/** Runs one typed command, then lets the app settle. */
	public Console exec(String line) throws Exception {
		if (!command(line.trim().split(" ", 3))) throw new IllegalArgumentException("? " + line);
		settle();
		return this;
	}

	/** Starts backend.Backend on free ports and points the app's settings at it. */
	public static Object startBackend() throws Exception {
		Object backend = Class.forName("backend.Backend").getConstructor(int.class).newInstance(0);
		System.setProperty("dordavex.server", (String) backend.getClass().getMethod("getUrl").invoke(backend));
		System.setProperty("dordavex.server.https", (String) backend.getClass().getMethod("getHttpsUrl").invoke(backend));
		return backend;
	}

	static Intent launcherIntent() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		return main.setClassName(RuntimeEnvironment.getApplication(), name);
	}

	boolean command(String[] w) throws Exception {
		switch (w[0]) {
		case "show": show(); return true;
		case "wait":
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// the screen is drawn as a device draws its frames, so scrolls and animations that advance when drawn settle
			for (int i = 0; i < 2; i++) {
				settle();
				if (stack.isEmpty()) break;
				View root = current().getWindow().getDecorView();
				root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
			}
			return true;
		case "back":
			Dialog d = dialog();
			// Back goes straight to onBackPressed on the dialog or activity. Unlike Android, which
			// first sends the back key through dispatchKeyEvent and onKeyDown, a screen that
			// handles the key there sees nothing here.
			if (d != null) d.onBackPressed(); else current().onBackPressed();
			return true;
		case "click":
			// a view without a click listener (a check box, a field that acts on touch) gets a tap; a disabled view takes none
			if (!view(w[1]).isEnabled())
				return true;
			if (view(w[1]).hasOnClickListeners()) view(w[1]).performClick(); else tap(view(w[1]), 0, 0);
			return true;
		case "type":
			if (view(w[1]) instanceof RatingBar) {
				// a rating is set as a user sets it: a tap on the middle of its last star
				RatingBar bar = (RatingBar) view(w[1]);
				int inner = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
				tap(bar, bar.getPaddingLeft() + inner * (Float.parseFloat(w[2]) - 0.5f) / bar.getNumStars(), bar.getHeight() / 2f);
				return true;
			}
			((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
			return true;
		case "item":
			View picker = view(w[1]);
			int n = Integer.parseInt(w[2]);
			if (picker instanceof WheelView) ((WheelView) picker).setCurrentItem(n);
			else if (picker instanceof AbsSpinner) ((AbsSpinner) picker).setSelection(n, false);
			else if (picker instanceof AutoCompleteTextView) {
				// the suggestions open as when the field has the window's focus; the row is tapped in them
				((AutoCompleteTextView) picker).showDropDown();
				idle();
				return ((ListPopupWindow) ReflectionHelpers.getField(picker, "mPopup")).performItemClick(n);
			} else {
				AdapterView<?> list = (AdapterView<?>) picker;
				list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
			}
			return true;
		case "menu": return shadowOf(current()).clickMenuItem(id(w[1]));
		case "gps":
			if (w[1].equals("off")) {
				shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
				shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
				return true;
			}
			String[] ll = (w[1] + " " + (w.length > 2 ? w[2] : "")).trim().split(" ");
			gps(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
			return true;
		case "pick": pick(w[1], false); return true;
		case "camera": pick(w[1], true); return true;
		// the system makes the screen anew from its saved state, as when the device turns or it was reclaimed behind another app
		case "recreate": stack.get(stack.size() - 1).recreate(); return true;
		case "shot": shot(new File(w[1])); return true;
		case "pull":
			// a finger drags the list down from its top by half the screen, in steps, and lets go
			View list = view(w[1]);
			drag(list, 10, 10, 0, list.getResources().getDisplayMetrics().heightPixels / 2f);
			return true;
		case "scroll":
			// a finger swipes the list up by its height: the rows that leave it are reused for those that come in
			((android.widget.AbsListView) view(w[1])).scrollListBy(view(w[1]).getHeight());
			return true;
		case "swipe":
			// a finger on the view drags sideways by DX pixels in steps and lets go; the window takes the touch, as on a device
			View under = view(w[1]);
			int[] xy = new int[2];
			under.getLocationInWindow(xy);
			drag(under.getRootView(), xy[0] + under.getWidth() / 2f, xy[1] + under.getHeight() / 2f, Float.parseFloat(w[2]), 0);
			return true;
		case "map":
			if (w.length > 1) map().performMapClick(new LatLng(Double.parseDouble(w[1]), Double.parseDouble(w[2])));
			else {
				for (int i = 0; i < map().getMarkers().size(); i++) {
					Marker m = map().getMarkers().get(i);
					System.out.println("marker " + i + " " + m.getPosition().latitude + " " + m.getPosition().longitude + " \"" + m.getTitle() + "\" \"" + m.getSnippet() + "\"");
				}
				for (Polyline line : map().getPolylines()) {
					StringBuilder points = new StringBuilder("line");
					for (LatLng p : line.getPoints()) points.append(" ").append(p.latitude).append(",").append(p.longitude);
					System.out.println(points);
				}
			}
			return true;
		case "marker":
			View window = map().performMarkerClick(map().getMarkers().get(Integer.parseInt(w[1])));
			if (window != null) print(window, "  ");
			return true;
		case "info": map().performInfoWindowClick(map().getMarkers().get(Integer.parseInt(w[1]))); return true;
		case "notes":
			List<Notification> posted = shadowOf(notifications()).getAllNotifications();
			for (int i = 0; i < posted.size(); i++)
				System.out.println("note " + i + " \"" + posted.get(i).extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \"" + posted.get(i).extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
			return true;
		case "note": shadowOf(notifications()).getAllNotifications().get(Integer.parseInt(w[1])).contentIntent.send(); return true;
		case "open":
			// an explicit intent from outside the app, to a declared activity (.activities.X for one of the app's package)
			android.content.Context app = RuntimeEnvironment.getApplication();
			app.startActivity(new Intent().setClassName(app, w[1].startsWith(".") ? app.getPackageName() + w[1] : w[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		default: return false;
		}
	}

	static void tap(View v, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The map on the current screen. */
	public GoogleMap map() {
		List<Fragment> fragments = new ArrayList<>(((FragmentActivity) current()).getSupportFragmentManager().getFragments());
		for (int i = 0; i < fragments.size(); i++) {
			if (fragments.get(i) instanceof SupportMapFragment) return ((SupportMapFragment) fragments.get(i)).getMap();
			if (fragments.get(i).isAdded()) fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
		}
		throw new IllegalStateException("no map on this screen");
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	}

	static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
	}

	static long fixTime;

	/** Sets the device's position for the GPS and network providers. */
	static void gps(double lat, double lon) {
		LocationManager lm = locations();
		// each position is a new fix, stamped a walk's time after the last, so a listener's minimum interval lets it through
		fixTime += 60_000_000_000L;
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			shadowOf(lm).setProviderEnabled(provider, true);
			Location l = new Location(provider);
			l.setLatitude(lat);
			l.setLongitude(lon);
			l.setAccuracy(5);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(fixTime);
			shadowOf(lm).simulateLocation(l);
			// delivered before the next provider's fix, as a device does: a listener that stops its updates gets no second one
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A finger down on the view at x, y, moved by dx, dy in ten steps, and let go. */
	static void drag(View target, float x, float y, float dx, float dy) {
		long at = SystemClock.uptimeMillis();
		for (int i = 0; i <= 11; i++)
			target.dispatchTouchEvent(MotionEvent.obtain(at, at, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
					x + Math.min(i, 10) * dx / 10, y + Math.min(i, 10) * dy / 10, 0));
	}

	/** Answers the last request to an outside app (gallery, camera) with a file, or with a gallery's own uri (content://...); with camera, by the camera a chooser offers. */
	void pick(String picked, boolean camera) throws Exception {
		if (outside == null) throw new IllegalStateException("no open request to an outside app");
		File file = new File(picked);
		Intent data = new Intent().setData(picked.contains("://") ? Uri.parse(picked) : Uri.fromFile(file.getAbsoluteFile()));
		Intent asked = camera ? (Intent) outside.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0] : outside.intent;
		Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (out != null && "file".equals(out.getScheme())) {
			Files.copy(file.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			data = null;
		}
		shadowOf(current()).receiveResult(outside.intent, Activity.RESULT_OK, data);
		outside = null;
	}

	void shot(File file) throws Exception {
		View root = dialog() != null ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream os = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("wrote " + file);
	}

	void show() {
		System.out.println("screen: " + current().getClass().getName());
		print(current().getWindow().getDecorView(), "  ");
		Dialog d = dialog();
		if (d != null) {
			System.out.println("dialog: " + d.getClass().getName() + " " + (shadowOf(d).getTitle() == null ? "" : shadowOf(d).getTitle()));
			print(d.getWindow().getDecorView(), "  ");
		}
		if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		String name = v.getId() > 0 ? name(v.getId()) : null;
		String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : null;
		boolean shown = name != null || (text != null && !text.isEmpty());
		if (shown) System.out.println(indent + v.getClass().getSimpleName() + (name != null ? " #" + name : "")
				+ (text != null && !text.isEmpty() ? " \"" + text + "\"" : "")
				+ (v instanceof TextView && ((TextView) v).getError() != null ? " error \"" + ((TextView) v).getError() + "\"" : "")
				+ (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null ? " [" + ((AdapterView<?>) v).getAdapter().getCount() + " items]" : ""));
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), shown ? indent + "  " : indent);
		}
	}

	static String name(int id) {
		try {
			return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		} catch (Exception e) {
			return null;
		}
	}

	static int id(String name) {
		android.content.res.Resources r = RuntimeEnvironment.getApplication().getResources();
		int id = r.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
		return id != 0 ? id : r.getIdentifier(name, "id", "android");
	}

	public View view(String name) {
		int id = id(name);
		Dialog d = dialog();
		View v = d != null ? d.findViewById(id) : null;
		// the one on the screen first, then one on a page scrolled aside, then one of that text
		for (int pass = 0; v == null && pass < 4; pass++)
			v = shown(current().getWindow().getDecorView(), pass < 2 ? id : 0, name, pass % 2 == 0);
		if (v == null) v = current().findViewById(id);
		if (v == null) throw new IllegalArgumentException("no view " + name);
		return v;
	}

	/** The view of that id (or, for a view without one, of that text) on the screen if onScreen, else one shown on a page scrolled aside; or null. */
	static View shown(View v, int id, String name, boolean onScreen) {
		boolean match = id != 0 ? v.getId() == id : v instanceof TextView && ((TextView) v).getText().toString().equals(name);
		if (match && v.isShown() && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id, name, onScreen);
			if (found != null) return found;
		}
		return null;
	}

	/** The dialog open on the current screen, the last shown first. */
	Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			android.content.Context c = shown.get(i).getContext();
			while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
			if (shown.get(i).isShowing() && c == current()) return shown.get(i);
		}
		return null;
	}

	public Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	void start(Intent intent, IntentForResult request) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		int flags = intent.getFlags();
		// Only CLEAR_TOP and SINGLE_TOP are honoured, on one stack. Unlike Android, other flags
		// such as NEW_TASK and the manifest's launch modes change nothing here.
		for (int i = stack.size() - 1; i >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; i--) {
			if (stack.get(i).get().getClass() == c) {
				while (stack.size() > i + 1) pop();
				if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
					stack.get(i).newIntent(intent);
					return;
				}
				pop();
				break;
			}
		}
		// The previous activity is paused and stopped before the new one is created. Android
		// resumes the new one before stopping the old, and leaves the old one unstopped when the
		// new one is translucent.
		if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
		stack.add(Robolectric.buildActivity(c, intent).setup());
		requests.add(request);
	}

	void pop() {
		ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
		IntentForResult request = requests.remove(requests.size() - 1);
		Activity finished = top.get();
		// The finished activity is stopped and destroyed before the one below restarts. On
		// Android, the one below resumes first, and the finished one is stopped and destroyed
		// after.
		top.pause().stop().destroy();
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> prev = stack.get(stack.size() - 1);
			if (request != null && request.requestCode >= 0) {
				shadowOf(prev.get()).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
			}
			prev.restart().resume();
		}
	}

	/** Lets background tasks finish and the main looper run, then follows the activities the app started or finished. */
	void settle() throws Exception {
		for (int round = 0; round < 200; round++) {
			idle();
			IntentForResult next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
			if (next != null) {
				if (next.intent.getComponent() != null && next.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
					Intent copy = sent.remove(next.intent);
					start(copy != null ? copy : next.intent, next);
				} else {
					System.out.println("outside app asked: " + next.intent);
					outside = next;
				}
				continue;
			}
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (service != null) {
				String name = service.getComponent().getClassName();
				if (!services.containsKey(name)) services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create());
				// Flags are always 0 and the start id always 1 here. Android gives each start of a
				// service a new, rising start id.
				services.get(name).startCommand(0, 1);
				running();
				continue;
			}
			Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
			if (stopped != null) {
				ServiceController<? extends Service> running = services.remove(stopped.getComponent().getClassName());
				if (running != null) running.destroy();
				running();
				continue;
			}
			// an activity that finished under the one it started is destroyed now, as Android does
			for (int i = stack.size() - 2; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					requests.remove(i);
					stack.remove(i).destroy();
				}
			}
			if (!stack.isEmpty() && current().isFinishing()) {
				pop();
				if (stack.isEmpty()) {
					System.out.println("the app has no screen left");
					return;
				}
				continue;
			}
			return;
		}
	}

	/** Tells the ActivityManager which services run, as Android's does. */
	void running() {
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
		for (String name : services.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			// Only the component is set. Android's RunningServiceInfo also carries fields such as
			// pid, started and foreground, which stay at their defaults here.
			info.service = new ComponentName(RuntimeEnvironment.getApplication(), name);
			list.add(info);
		}
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(list);
	}

	/** Runs the main looper and waits for AsyncTasks and image loads, until all are idle (at most a minute). */
	public static void idle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (tasksDone(pool) && loadsDone() && shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
				if (tasksDone(pool) && loadsDone()) return;
			}
			Thread.sleep(20);
		}
	}

	/** No image or other load of AQuery (com.androidquery) waits or runs on its own threads. */
	static boolean loadsDone() {
		ThreadPoolExecutor loads = ReflectionHelpers.getStaticField(com.androidquery.callback.AbstractAjaxCallback.class, "fetchExe");
		return loads == null || (loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
	}

	/** No AsyncTask waits or runs: none counted from hand-over to its result, and none in the pool. */
	static boolean tasksDone(ThreadPoolExecutor pool) {
		return tasks.get() == 0 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}
}
