/*
 * Reruns the settings list with the activity's current search query, so the filter the user typed
 * survives the refresh.
 */
package com.velnevio.mydefaultpname;

/**
 * Shows the settings list again once a sync has finished, so it reflects the synced account.
 */
final class SyncUpdateRunnable implements Runnable {

	final SettingsActivity activity;

	SyncUpdateRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshList(activity.searchQuery);
	}
}
