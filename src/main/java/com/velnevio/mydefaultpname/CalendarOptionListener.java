/*
 * Stores the tapped index as the calendar option on the settings activity's shared settings
 * object, saves it, makes it the application-wide copy and then dismisses the dialog.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

/**
 * Saves the chosen way of putting favourites in the calendar (0 no, 1 save, 2 save with an
 * alert) and closes the dialog.
 */
final class CalendarOptionListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	CalendarOptionListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.settingsInfo.setCalendarFavsOption(which);
		// The flag is set as well, so the choice counts as made even when index 0 was tapped.
		activity.settingsInfo.setCalendarOptionSet(true);
		activity.settingsDao.update2(activity.settingsInfo);
		// The same object becomes the process-wide copy, so later getSettingsInfo calls see the
		// choice without reading the database.
		EventScribeApplication.setSettingsInfo(activity.settingsInfo);
		dialog.dismiss();
	}
}
