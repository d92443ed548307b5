package com.velnevio.mydefaultpname.network;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloadTask;
import com.velnevio.mydefaultpname.remote.http.HttpClientManager;

import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;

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
}
