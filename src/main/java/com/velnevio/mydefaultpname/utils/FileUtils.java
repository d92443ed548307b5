package com.velnevio.mydefaultpname.utils;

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
		String name = path.substring(path.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return query < 0 ? name : name.substring(0, query);
	}

	/**
	 * The extension with its dot, such as ".jpg", or "" when the name has none.
	 */
	public static String getExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	/**
	 * Whether the URL names a file (a name with an extension) that can be saved under its name.
	 */
	public static boolean isDownloadable(String url) {
		return getExtension(url).length() > 1;
	}

	public static boolean isPdfLink(String url) {
		return url != null && ".pdf".equalsIgnoreCase(getExtension(url));
	}
}
