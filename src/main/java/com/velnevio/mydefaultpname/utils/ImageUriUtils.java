/*
 * Picks the file that a camera should write a new photo to. It checks that external storage is
 * mounted and makes the public Pictures folder when it is missing. It then names the file after
 * the current time and returns its file URI, or null.
 */
package com.velnevio.mydefaultpname.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Makes the file a camera writes a new photo to.
 */
public final class ImageUriUtils {

	private ImageUriUtils() {
	}

	/**
	 * A new, time-stamped JPEG file in the public pictures folder; null when external storage is
	 * not writable or the folder can't be made.
	 */
	public static Uri createImageUri() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		// Names have one-second resolution, so two calls within the same second give the same
		// file. Locale.US keeps the digits ASCII whatever the device language is.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		return Uri.fromFile(new File(dir, "IMG_" + timeStamp + ".jpg"));
	}
}
