/*
 * getExtension reads the name that getFileName returns, and isDownloadable and isPdfLink test that
 * extension; copyFile stands apart from the name helpers.
 */
package com.velnevio.mydefaultpname.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File name helpers for downloaded files.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * The last part of a path or URL, without any query.
	 */
	public static String getFileName(String path) {
		// path must not be null; example: "docs/guide.pdf?v=2" gives "guide.pdf", and a path that
		// ends in a slash gives "".
		String name = path.substring(path.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return query < 0 ? name : name.substring(0, query);
	}

	/**
	 * The extension with its dot, such as ".jpg", or "" when the name has none.
	 */
	public static String getExtension(String path) {
		String name = getFileName(path);
		// The last dot counts, so "a.tar.gz" gives ".gz"; the query is already gone, so a dot
		// inside it is never seen.
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	/**
	 * Whether the URL names a file (a name with an extension) that can be saved under its name.
	 */
	public static boolean isDownloadable(String url) {
		// Requires more than the dot alone: "file." gives "." and is not downloadable.
		return getExtension(url).length() > 1;
	}

	public static boolean isPdfLink(String url) {
		// Case is ignored, so ".PDF" matches; null gives false.
		return url != null && ".pdf".equalsIgnoreCase(getExtension(url));
	}

	/**
	 * Copies the file's bytes to the target, replacing it.
	 */
	public static void copyFile(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			// A new FileOutputStream truncates an existing target, so old bytes never remain past
			// the new end.
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
