/*
 * Wraps a single long toast that uses the menu activity as its context.
 */
package com.velnevio.mydefaultpname;

import android.widget.Toast;

/**
 * Tells the user that the event's information is still being downloaded, so the list may be
 * incomplete. Posted to the UI thread, because the list is loaded elsewhere.
 */
final class EventInfoDownloadingRunnable implements Runnable {
	/**
	 * The toast's context; holding it keeps the activity reachable until the runnable has run.
	 */
	final MenuActivity activity;

	EventInfoDownloadingRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
	}
}
