/*
 * Holds a context and a conference, but its instance download only hands the event id to
 * ContainerDownloadTask.fetch and returns that result. The static postRequest turns a false result
 * from HttpClientManager into an IOException. The static download streams a URL's body into a file
 * in 8 KB chunks through a new OkHttp client made for each call, and returns false on an error
 * status or any exception.
 */
package com.velnevio.mydefaultpname.network;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloadTask;
import com.velnevio.mydefaultpname.remote.http.HttpClientManager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the app's feeds for one conference, or the container when there is none yet.
 */
public final class FileDownloader {

	private final Context context;
	private final Conference conference;

	public FileDownloader(Context context, Conference conference) {
		this.context = context;
		this.conference = conference;
	}

	/**
	 * Downloads the container feed and stores its container, apps and banners.
	 */
	public boolean download(String containerEventId) {
		return new ContainerDownloadTask(containerEventId).fetch();
	}

	/**
	 * Posts the form parameters to the feed (host and path, over http) and runs the XML answer
	 * through the handler. Throws when the request fails or the answer can't be parsed.
	 */
	public static void postRequest(String feed, String formParams, DefaultHandler handler) throws IOException {
		if (!HttpClientManager.getInstance().postAndParse("http://" + feed, formParams, handler)) {
			throw new IOException("Posting to " + feed + " failed");
		}
	}

	/**
	 * Downloads the URL into the file at the path, making its folder if needed. False when the
	 * request fails or the server answers with an error; a partly written file is removed.
	 */
	public static boolean download(String url, String path) {
		File file = new File(path);
		try {
			Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
			// An error status returns before any folder or file is made, and the body is closed so
			// the connection is released.
			if (!response.isSuccessful()) {
				response.body().close();
				return false;
			}
			file.getParentFile().mkdirs();
			InputStream in = response.body().byteStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			} catch (Exception e) {
				// When the copy fails, the stream is closed before the file is deleted, and the
				// exception is rethrown to the outer catch, which logs it and returns false.
				out.close();
				file.delete();
				throw e;
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			Crashlytics.logException(e);
			return false;
		}
	}
}
