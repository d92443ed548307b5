package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.ContainerSelectActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.BitlyService;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.service.ContentDownloadService;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.crashlytics.android.Crashlytics;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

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

	/**
	 * Opens the presentation's screen.
	 */
	public static void openPresentation(Context context, String presentationId) {
		Intent intent = new Intent().setClassName(context, "com.velnevio.mydefaultpname.PresentationDisplayActivity");
		intent.putExtra("presentationID", presentationId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens a presentation list (searchOption, see PresentationSearchActivity) with the given
	 * filter extras, e.g. sessionID, date and sessionName for a session's presentations.
	 */
	public static void openPresentationList(Activity activity, int option, HashMap<String, String> extras,
			boolean isAudio) {
		Intent intent = new Intent().setClassName(activity, "com.velnevio.mydefaultpname.PresentationSearchActivity");
		intent.putExtra("searchOption", option);
		intent.putExtra("isAudio", isAudio);
		if (extras != null) {
			for (Map.Entry<String, String> extra : extras.entrySet()) {
				intent.putExtra(extra.getKey(), extra.getValue());
			}
		}
		activity.startActivity(intent);
	}

	/**
	 * Opens a presentation list with no filter.
	 */
	public static void openPresentationList(Activity activity, int option, boolean isAudio) {
		openPresentationList(activity, option, null, isAudio);
	}

	/**
	 * Opens a presentation list filtered by one extra (e.g. "trackName"); a null key means none.
	 */
	public static void openPresentationSearch(Activity activity, int option, String key, String value) {
		HashMap<String, String> extras = new HashMap<String, String>();
		if (key != null) {
			extras.put(key, value);
		}
		openPresentationList(activity, option, extras, false);
	}

	/**
	 * Opens the thumbnail grid of the presentations that have slides.
	 */
	public static void openPresentationThumbnails(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity, "com.velnevio.mydefaultpname.ThumbnailSearchActivity"));
	}

	/**
	 * A tap on a screen's banner returns to the event's home screen.
	 */
	public static void handleBannerClick(Activity activity) {
		Intent intent = IntentFactory.createHomeIntent(activity, null, null);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	/**
	 * Stores a view of an item for the usage report.
	 */
	public static void sendReport(Context context, ReportingData data) {
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(context);
		try {
			helper.getReportingDao().create(data);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} finally {
			helper.close();
		}
	}

	/**
	 * Asks for a short link to the URL for the item, in the background; it is stored for sharing.
	 */
	public static void requestShortLink(Context context, BitlyData data, String url) {
		Intent intent = new Intent(context, BitlyService.class);
		intent.putExtra("bitlyData", data);
		intent.putExtra("bitlyUrl", url);
		context.startService(intent);
	}

	/**
	 * Opens the share choices (e-mail, Twitter, Facebook) for the item.
	 */
	public static void share(Activity activity, Shareable shareable) {
		Intent intent = new Intent().setClassName(activity, "com.velnevio.mydefaultpname.bitly.ShareableActivity");
		intent.putExtra("shareable", shareable);
		activity.startActivity(intent);
	}
}
