package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.ContainerSelectActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.ContentDownloadService;

/**
 * Opens the app's screens and starts its services.
 */
public final class Navigator {

	private Navigator() {
	}

	/**
	 * Opens the list of the container's sub-containers; finishes the caller when asked to.
	 */
	public static void openContainerSearch(Activity activity, boolean finish) {
		activity.startActivity(new Intent(activity, ContainerSelectActivity.class));
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * Opens the settings screen with the given settings option.
	 */
	public static void openSettings(Activity activity, int option) {
		Intent intent = new Intent().setClassName(activity, "com.velnevio.mydefaultpname.SettingsActivity");
		intent.putExtra("settingsOption", option);
		activity.startActivity(intent);
	}

	/**
	 * Opens the list of installed events, where their content can be removed.
	 */
	public static void openContentManager(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity,
				"com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity"));
	}

	/**
	 * Downloads the event's sections that are out of date.
	 */
	public static void refreshEvent(Context context, String eventId) {
		Intent intent = new Intent().setClassName(context, "com.velnevio.mydefaultpname.service.RetrieveEventInfo");
		intent.putExtra("conferenceIdExtra", eventId);
		context.startService(intent);
	}

	/**
	 * Starts the usage statistics of the open event.
	 */
	public static void startConferenceServices(Context context, Conference conference) {
		Intent intent = new Intent().setClassName(context, "com.velnevio.mydefaultpname.service.Analytics");
		intent.putExtra("accountDetails", conference.getAccount());
		intent.putExtra("configInfo", conference.getConfig());
		intent.putExtra("settingsInfo", conference.getSettings());
		context.startService(intent);
	}

	/**
	 * Downloads one section of the event in the background.
	 */
	public static void downloadSection(String eventId, int type) {
		Context context = EventScribeApplication.getAppContext();
		Intent intent = new Intent(context, ContentDownloadService.class);
		intent.putExtra("eventId", eventId);
		intent.putExtra("downloadTypeExtra", type);
		context.startService(intent);
	}

	/**
	 * Opens the QR code scanner.
	 */
	public static void openQrScanner(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity,
				"com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity"));
	}
}
