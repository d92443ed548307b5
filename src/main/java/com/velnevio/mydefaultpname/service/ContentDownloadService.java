/*
 * IntentService that handles one download request at a time on its worker thread. It checks the
 * extras and the network, loads the conference, and builds the step for the content type. If the
 * step says it is available, it fetches and reports the outcome on the default EventBus.
 * Subclasses can set a default type through the protected constructor.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config2.BusEvent;
import com.velnevio.mydefaultpname.config2.DownloadFailedEvent;
import com.velnevio.mydefaultpname.download.DownloadStatusChecker;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.prefetch.TaskFactory;
import com.velnevio.mydefaultpname.reporting.AnalyticsLogger;
import com.velnevio.mydefaultpname.utils.ContentTypes;
import com.velnevio.mydefaultpname.utils.MiscUtils;

import de.greenrobot.event.EventBus;

/**
 * Downloads one content type of an event for Navigator.downloadSection (extras "eventId" and
 * "downloadTypeExtra"). Runs the type's TaskFactory pipeline, marks the section downloaded when
 * it succeeds, and posts a BusEvent or a DownloadFailedEvent of that type. Without a network, or for an event
 * that is no longer stored, it does nothing and the next alarm tries again.
 */
public class ContentDownloadService extends IntentService {

	private final int defaultType;

	/**
	 * The service that downloads the section named by the "downloadTypeExtra" extra.
	 */
	public ContentDownloadService() {
		this("ContentDownloadService", -1);
	}

	protected ContentDownloadService(String name, int defaultType) {
		super(name);
		this.defaultType = defaultType;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String eventId = intent.getStringExtra("eventId");
		// A missing type extra falls back to defaultType, which is -1 for the no-argument service.
		int type = intent.getIntExtra("downloadTypeExtra", defaultType);
		if (eventId == null || !MiscUtils.isNetworkAvailable(getApplicationContext())) {
			return;
		}

		Conference conference = Conference.getConference(eventId);
		// The event may have been removed since the download was asked for.
		if (conference.getApp() == null || conference.getConfig() == null
				|| conference.getAccount() == null) {
			return;
		}

		PrefetchStep task = TaskFactory.create(type, conference);
		// An unavailable step posts no event and logs nothing.
		if (task.isAvailable()) {
			boolean result = task.fetch();
			if (result) {
				// Marked as downloaded before the bus event, so subscribers that react to the
				// event already see the new status.
				new DownloadStatusChecker(conference).setDownloaded(type);
				EventBus.getDefault().post(new BusEvent(type));
			} else {
				EventBus.getDefault().post(new DownloadFailedEvent(type));
			}
			// Logged for both outcomes with the type's readable name, ending in "success" or
			// "failed".
			AnalyticsLogger.log(String.format("%s downloaded status - %s",
					ContentTypes.getTypeName(type), result ? "success" : "failed"));
		}
	}
}
