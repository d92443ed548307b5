package com.velnevio.mydefaultpname.prefetch;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloadTask;

/**
 * Builds the download pipeline for a content type (the numbers of utils.ContentTypes).
 */
public final class TaskFactory {

	/**
	 * Stands in for the content types that have no download task: it is never available, so
	 * callers skip it.
	 */
	private static final PrefetchStep NO_TASK = new PrefetchStep() {
		@Override
		public boolean isAvailable() {
			return false;
		}

		@Override
		public boolean fetch() {
			return false;
		}
	};

	private TaskFactory() {
	}

	/**
	 * Builds a new pipeline on every call. Decorators run the step they wrap first, then preload
	 * the images of what it stored.
	 */
	public static PrefetchStep create(int type, Conference conference) {
		switch (type) {
		case 0:
			return new ContainerDownloadTask();
		default:
			return NO_TASK;
		}
	}
}
