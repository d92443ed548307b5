package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.images.ImageCache;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays the host's part for the app under Robolectric: launches the manifest's launcher, starts
 * each activity the app asks for, closes the ones it finishes, and lets the main looper run in step
 * with real time. It records each screen that comes up with its texts, and each toast.
 */
final class AppHost {

	final List<String> log = new ArrayList<String>();
	final List<Activity> shown = new ArrayList<Activity>();
	final List<Service> services = new ArrayList<Service>();
	private final List<ActivityController<? extends Activity>> live = new ArrayList<ActivityController<? extends Activity>>();
	private final boolean print;
	private int toasts = 0;
	private int serviceStarts = 0;

	AppHost(boolean print) throws Exception {
		this.print = print;
		newProcess();
		// The device has Google Play services, as its system installs them.
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
	}

	/**
	 * Robolectric keeps static state between tests in one JVM; Android starts the app in a new
	 * process, so the app's singletons start empty.
	 */
	private static void newProcess() throws Exception {
		for (Class<?> type : new Class<?>[] { DatabaseHelper.class, EventDatabaseHelper.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
			Field count = type.getDeclaredField("openCount");
			count.setAccessible(true);
			((AtomicInteger) count.get(null)).set(0);
		}
		Field diskCache = ImageCache.class.getDeclaredField("diskCache");
		diskCache.setAccessible(true);
		diskCache.set(null, null);
		com.nostra13.universalimageloader.core.ImageLoader uil = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (uil.isInited()) uil.destroy();
		// The screens and services of earlier tests leave the bus (a static) with their
		// subscriptions; a new process has none. A test's own subscribers stay.
		Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
		subscribers.setAccessible(true);
		for (Object subscriber : new ArrayList<Object>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
			if (subscriber instanceof Context) EventBus.getDefault().unregister(subscriber);
		}
		EventBus.getDefault().removeAllStickyEvents();
		EventScribeApplication.setAppInfo(null);
		EventScribeApplication.setAccountDetails(null);
		EventScribeApplication.setConfigInfo(null);
		EventScribeApplication.setSettingsInfo(null);
	}

	/** The launcher intent, as the home screen makes it. */
	static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/**
	 * Starts the intent and runs until nothing new has happened for quietMillis, or maxMillis
	 * have passed.
	 */
	AppHost run(Intent intent, long quietMillis, long maxMillis) throws Exception {
		start(intent);
		long end = System.currentTimeMillis() + maxMillis;
		long lastChange = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - lastChange < quietMillis) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			if (step()) lastChange = System.currentTimeMillis();
		}
		return this;
	}

	/** Handles what the app asked for since the last step; true when something happened. */
	boolean step() throws Exception {
		boolean changed = false;
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			record("Toast: " + ShadowToast.getTextOfLatestToast());
			changed = true;
		}
		boolean frontFinished = false;
		for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(live)) {
			if (c.get().isFinishing()) {
				frontFinished |= c == live.get(live.size() - 1);
				c.pause().stop().destroy();
				live.remove(c);
				changed = true;
			}
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null) {
			start(next);
			changed = true;
		} else if (frontFinished && !live.isEmpty()) {
			// The screen below comes to the front again, as on Android.
			live.get(live.size() - 1).restart().resume();
		}
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null) {
			startService(service);
			changed = true;
		}
		return changed;
	}

	/** The screens open now, the front one last; a screen made anew (as on rotation) is its new instance. */
	List<Activity> open() {
		List<Activity> open = new ArrayList<Activity>();
		for (ActivityController<? extends Activity> c : live) open.add(c.get());
		return open;
	}

	/**
	 * Plays the system's part for an alarm that the app has set: the alarm's service is started
	 * now, as if its time had come.
	 */
	void fireAlarm(Class<? extends Service> service) throws Exception {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent().getClassName().equals(service.getName())) startService(intent);
		}
	}

	/**
	 * Creates the service the app asked for and hands it the intent, as Android does; an
	 * IntentService then works on its own thread.
	 */
	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		try {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
			services.add(Robolectric.buildService(type, intent).create().startCommand(0, ++serviceStarts).get());
			record("Service: " + type.getSimpleName());
		} catch (ClassNotFoundException e) {
			record("Not in this build: " + name);
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			record("Outside the app: " + intent.getAction() + " " + intent.getDataString());
			return;
		}
		String name = intent.getComponent().getClassName();
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			record("Not in this build: " + name);
			return;
		}
		for (ActivityController<? extends Activity> c : live) {
			c.pause().stop();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		live.add(controller);
		shadowOf(Looper.getMainLooper()).idle();
		Activity activity = controller.get();
		shown.add(activity);
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
		record("Screen: " + type.getSimpleName() + " " + texts);
	}

	/** The texts a view tree shows, list rows included. */
	static void collect(View view, List<String> texts) {
		if (view == null || view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) texts.add(text.toString());
		} else if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				collect(adapter.getView(i, null, (ViewGroup) view), texts);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private void record(String line) {
		log.add(line);
		if (print) System.out.println(line);
	}
}
