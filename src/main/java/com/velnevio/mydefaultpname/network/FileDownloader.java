package com.velnevio.mydefaultpname.network;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloadTask;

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
}
