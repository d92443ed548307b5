/*
 * Handles a choice from a per-app dialog, where which is the index of the clicked item. Item 0
 * removes the app from the activity's list and starts LogoutService in delete-only mode. Item 1
 * starts DeleteLargeFilesService. Item 2 opens the event. Each service gets the event ID in the
 * "eventIdExtra" extra.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.service.LogoutService;

final class AppActionListener implements DialogInterface.OnClickListener {
	private final SearchContentAppsActivity activity;
	private final AppInfo info;

	AppActionListener(SearchContentAppsActivity app,
			AppInfo config) {
		this.activity = app;
		this.info = config;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Any which value that no branch matches does nothing except dismiss the dialog.
		if (which == 0) {

			activity.appsAdapter.remove(info);
			// Invalidating right after the remove makes the list redraw without this app.
			activity.appsAdapter.notifyDataSetInvalidated();
			// Remove the event's data without a full logout
			Context context = activity;
			String eventID = info.getEventID();
			Intent intent = new Intent(context, LogoutService.class);
			intent.putExtra("eventIdExtra", eventID);
			intent.putExtra("deleteOnly", true);
			context.startService(intent);

		} else if (which == 1) {

			Context context = activity;
			String eventID = info.getEventID();
			Intent intent = new Intent(context, DeleteLargeFilesService.class);
			intent.putExtra("eventIdExtra", eventID);
			context.startService(intent);

		} else if (which == 2) {

			Navigator.openEvent(activity, info.getEventID());
		}

		// This runs for every which value, including those no branch handles.
		dialog.dismiss();

	}
}
