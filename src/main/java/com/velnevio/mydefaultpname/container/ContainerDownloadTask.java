/*
 * Prefetch step that downloads the container document for one container ID, with the hash
 * parameter from IntentFactory, and parses it with ContainerSaxHandler. That handler writes the
 * results to the database, so fetch just returns whether download and parse succeeded.
 */
package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.remote.http.HttpClientManager;
import com.velnevio.mydefaultpname.utils.ContainerIds;
import com.velnevio.mydefaultpname.utils.IntentFactory;

/**
 * A container downloader that retrieves the container.
 *
 *
 */
public final class ContainerDownloadTask implements PrefetchStep {

	private String containerId = null;

	/**
	 * Defaults to the build's container ID from ContainerIds; the other constructor targets any
	 * given container.
	 */
	public ContainerDownloadTask() {
		super();
		containerId = ContainerIds.CONTAINER_ID;
	}
	
	
	public ContainerDownloadTask(String containerId) {
		super();
		this.containerId = containerId;
	}

	
	@Override
	public final boolean isAvailable() {
		return true;
	}

	/**
	 * Download the file and parse the results.
	 */
	@Override
	public final boolean fetch() {
		// A new handler is created on each fetch, so no parse state carries over between runs.
		ContainerSaxHandler containerSaxHandler = new ContainerSaxHandler(
				EventScribeApplication.getAppContext());

		String url = String
				.format("http://www.conference-host.example/app/containers/ContainerInfo2015-03.asp"
						+ "?ContainerID=%s&h=%s",
						containerId, IntentFactory.getHashParam());

		return HttpClientManager.getInstance().getClient(url)
				.downloadAndParse(url, containerSaxHandler);
	}
	
}
