/*
 * Finishes a camera capture whose target URI was stored in the static imageUri before the camera
 * screen was started. handleResult checks the request code and the stored target, then clears it.
 * It skips a file target that is missing or empty, broadcasts a media scan for the photo and then
 * stores a PhotoData row for the conference's event and client. The static field is the only state
 * passed from the code that starts the camera to the code that gets its result, so it must be set
 * before the capture starts.
 */
package com.velnevio.mydefaultpname.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.sql.SQLException;

/**
 * Holds where the camera screen was asked to write its photo, and finishes the capture once the
 * screen returns: the photo is added to the device gallery and recorded as a PhotoData row of the
 * event.
 */
public final class ImageCaptureHolder {

	/**
	 * Target of the running capture; set before the camera is started with request code 5.
	 */
	public static Uri imageUri = null;

	/**
	 * Request code of a camera capture. Gallery picks (4) and other results are left to the
	 * screens that asked for them.
	 */
	private static final int CAMERA_CAPTURE = 5;

	private ImageCaptureHolder() {
	}

	/**
	 * Called with every successful activity result.
	 */
	public static void handleResult(Activity activity, int requestCode, Conference conference) {
		// Any other request code is ignored, and so is a result that arrives when no target is
		// stored because it was already handled or never set.
		if (requestCode != CAMERA_CAPTURE || imageUri == null) {
			return;
		}
		Uri photo = imageUri;
		// Cleared first, so a later result cannot record the same photo twice.
		imageUri = null;

		// A camera that kept the photo elsewhere leaves the target empty; there is nothing to add.
		if ("file".equals(photo.getScheme())) {
			File file = new File(photo.getPath());
			// Only a file URI can be checked on disk; a URI with any other scheme goes straight on
			// to the scan.
			if (!file.isFile() || file.length() == 0) {
				return;
			}
		}

		// The broadcast lets the gallery list the photo without waiting for a media rescan.
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(photo);
		activity.sendBroadcast(scanIntent);

		// The gallery scan above still runs when there is no conference or it has no app; only the
		// database row is skipped.
		if (conference == null || conference.getApp() == null) {
			return;
		}
		// The row is given only the event and client ids here.
		PhotoData data = new PhotoData();
		data.setAppEventID(conference.getEventId());
		data.setAppClientID(conference.getClientId());
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(activity);
		try {
			helper.getPhotoDao().create(data);
		} catch (SQLException e) {
			Crashlytics.log("Error recording a photo taken for event " + conference.getEventId());
			Crashlytics.logException(e);
		} finally {
			// The helper is closed in every case, both after success and after a logged
			// SQLException.
			helper.close();
		}
	}
}
