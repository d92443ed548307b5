/*
 * Undoes the settings activity's download state once the re-download is done.
 */
package com.velnevio.mydefaultpname;

/**
 * Closes the download dialog once the event list has been downloaded again, and shows the
 * settings list again.
 */
final class ContainerUpdateRunnable implements Runnable {

	final SettingsActivity activity;

	ContainerUpdateRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SettingsActivity.dismissDialogFragment(activity);
		// Reloads with the stored search query, so a filter the user typed is kept after the
		// refresh.
		activity.refreshList(activity.searchQuery);
	}
}
