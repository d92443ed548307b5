/*
 * Holds the state that one user journey shares: the copied content folder, the ContentServer
 * serving it, and the AppHost whose shown list and log record screens and events. The constructor
 * copies the sample content. signIn starts the server when needed and builds a new host, so it
 * must run before last, tapRow, settle and the other helpers, which all read host; stop ends the
 * server. Every tap is followed by settle, which alternates Robolectric's main looper with
 * host.step until the app has been quiet for the given time.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * The way a user takes from the launcher into the sample event (event 501, "Spring Heart
 * Symposium" in the "Medicine" bucket of stubs/content): the sample content is copied into a
 * folder of the test's own, where a test may add or replace files, and served by ContentServer.
 */
final class EventJourney {

	final File root;
	ContentServer server;
	AppHost host;

	EventJourney(File root) throws Exception {
		this.root = root;
		// This path is relative to the working directory, so tests must run from the folder that
		// holds stubs/content.
		Path from = new File("stubs/content").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				// Files.walk visits a directory before its contents, so createDirectories always
				// runs before anything is copied into it; REPLACE_EXISTING allows copying over
				// files already in the target.
				Path to = root.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** Adds or replaces a content file: host and path, as ContentServer names them. */
	EventJourney write(String path, String text) throws Exception {
		File file = new File(root, path);
		// Creates missing parent folders, so new hosts and paths can be added and not only
		// existing files replaced.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	void stop() {
		if (server != null) server.stop();
		server = null;
	}

	/** Launches the app, picks the sample event and signs in with the sample login code. */
	AppHost signIn() throws Exception {
		// Keeps a server that an earlier signIn in the same test already started.
		if (server == null) server = ContentServer.start(root);
		host = new AppHost(false).run(AppHost.launcherIntent(), 1500, 30000);
		tapRow("Medicine");
		tapRow("Spring Heart Symposium");
		// Lets the scanner screen come up; the sign-in code is then handed to it as a decoded QR
		// result, without a camera.
		settle(1000);
		((LoginScannerActivity) last()).handleResult(new Result("appuser=1001|Sam|Sample|x|y|1", null, null, BarcodeFormat.QR_CODE));
		// The long quiet period covers the downloads that sign-in starts.
		settle(6000);
		return host;
	}

	/**
	 * Signs in, then makes the first-run choices up to the home screen: on each screen the button
	 * that shows one of the given texts, else the first button.
	 */
	AppHost toHome(String... choices) throws Exception {
		signIn();
		// At most eight screens are clicked through. A screen with no visible button ends the
		// loop, and the assertion after it shows the host log if home was not reached.
		for (int i = 0; i < 8 && !(last() instanceof HomeActivity); i++) {
			Button button = firstButton(last().getWindow().getDecorView());
			// Each later choice that matches a Button replaces the earlier one, so the last
			// matching choice wins; a match that is not a Button is ignored.
			for (String choice : choices) {
				View chosen = find(last().getWindow().getDecorView(), choice);
				if (chosen instanceof Button) button = (Button) chosen;
			}
			if (button == null) break;
			button.performClick();
			settle(2000);
		}
		assertEquals(host.log.toString(), HomeActivity.class, last().getClass());
		return host;
	}

	Activity last() {
		// The last screen shown, even if it is finishing; ExhibitorJobsTest has its own last that
		// skips finishing screens.
		return host.shown.get(host.shown.size() - 1);
	}

	/** Taps the row of the last screen's list that shows the text, and lets the app go on. */
	void tapRow(String text) throws Exception {
		ListView list = (ListView) last().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shows(row, text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				settle(500);
				return;
			}
		}
		throw new AssertionError("No row " + text + " in " + host.log);
	}

	/** Runs the main looper and the host until nothing new happened for quietMillis. */
	void settle(long quietMillis) throws Exception {
		// A one-minute cap, so a host that keeps changing cannot hang the test.
		long end = System.currentTimeMillis() + 60000;
		long lastChange = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - lastChange < quietMillis) {
			// Runs the main looper's work for 100 ms of clock time, then sleeps 50 ms of real time
			// so the app's own threads can run; only a host step that reports a change restarts
			// the quiet period. settle(500) therefore ends after about ten quiet rounds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			if (host.step()) lastChange = System.currentTimeMillis();
		}
	}

	/** Taps what shows the text on the last screen (its nearest clickable parent), and lets the app go on. */
	void tapText(String text) throws Exception {
		View view = find(last().getWindow().getDecorView(), text);
		// Climbs to the nearest clickable ancestor, because the matching TextView is often a label
		// inside a clickable layout.
		while (view != null && !view.isClickable()) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		if (view == null) throw new AssertionError("Nothing to tap shows " + text + " in " + host.log);
		view.performClick();
		settle(1000);
	}

	private static View find(View view, String text) {
		// Needs the whole text to match exactly; the depth-first search returns the first match in
		// child order.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Lets the app run until the condition holds (work on the app's own threads, such as its
	 * downloads, counts as nothing new for settle), for at most a minute.
	 */
	void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		// The condition is checked before each settle, so a condition that is already true returns
		// at once; otherwise each round settles for 200 ms.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("Still not so after a minute: " + host.log);
			settle(200);
		}
	}

	static boolean shows(View view, String text) {
		// A TextView answers only for its own text; groups are searched depth-first.
		if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	private static Button firstButton(View view) {
		// Only a visible Button counts; the visibility of its parents is not checked.
		if (view instanceof Button && view.getVisibility() == View.VISIBLE) return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = firstButton(((ViewGroup) view).getChildAt(i));
				if (b != null) return b;
			}
		}
		return null;
	}
}
