/*
 * Starts LogoutService with the activity's conference and closes the dialog. It then relaunches
 * ContainerLoadActivity as a fresh task and finishes the settings screen.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;
import android.content.Intent;

import com.velnevio.mydefaultpname.service.LogoutService;

/**
 * Unlinks the account: LogoutService removes the event's account and data, and the app starts
 * over from the launcher.
 */
final class UnlinkConfirmListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	UnlinkConfirmListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent logout = new Intent(activity, LogoutService.class);
		logout.putExtra("conference", activity.getConference());
		activity.startService(logout);
		dialog.dismiss();

		Intent restart = new Intent(activity, ContainerLoadActivity.class);
		// NEW_TASK with CLEAR_TASK drops every screen of the old back stack, so back cannot return
		// to the unlinked event.
		restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(restart);
		activity.finish();
	}
}
