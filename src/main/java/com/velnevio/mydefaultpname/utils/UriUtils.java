/*
 * Turns an image URI into a file path. A file URI gives its path directly. Any other URI is looked
 * up in the media store DATA column through the content resolver, and the cursor is always closed.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves content URIs to files.
 */
public final class UriUtils {

	private UriUtils() {
	}

	/**
	 * The file path of a file or media store URI; null when the provider gives none.
	 */
	public static String getPath(Context context, Uri uri) {
		// The scheme is compared ignoring case, so "FILE" also counts.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// Any failure here, including a missing column from getColumnIndexOrThrow or a refused
			// query, ends in the null below.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			// a provider without a data column has no file path
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
