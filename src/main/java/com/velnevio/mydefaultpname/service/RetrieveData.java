/*
 * Downloads one section of a conference. onHandleIntent reads the download type, event id and
 * retry count, and startDownload runs the matching PrefetchStep from TaskFactory. On success it
 * records the section as downloaded in DownloadStatusChecker. On a failed or offline attempt,
 * retryAfterDelay sleeps on the worker thread and restartService queues a new intent with the
 * count raised by one, so the count travels between attempts in the "retryCounter" extra.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.download.DownloadStatusChecker;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.prefetch.TaskFactory;
import com.velnevio.mydefaultpname.utils.MiscUtils;

/**
 * A service that downloads a section of a conference (the alarms of utils.SyncScheduler start
 * it, so a section that is complete is downloaded again) and starts itself again after a delay,
 * up to three times, while the download fails and the section is incomplete, or there is no
 * network connection.
 *
 */
public class RetrieveData extends IntentService {
	
	public RetrieveData() {
		super("RetrieveData");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		// Defaults to -1 when the extra is missing.
		int downloadType = intent.getIntExtra("downloadTypeExtra", -1);
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));

		// A missing "retryCounter" extra means 0, the first attempt.
		startDownload(conference, downloadType, intent.getIntExtra("retryCounter", 0));
	}

	/**
	 * Downloads the given type and retries after a delay when that fails and the
	 * section is incomplete, or there is no network connection.
	 * 
	 * @param conference the conference the data belongs to.
	 * @param downloadType the type of data to download.
	 * @param retryCounter indicates the number of times we have attempted to download
	 * this data.
	 */
	protected final void startDownload(Conference conference, int downloadType, int retryCounter) {
		if (MiscUtils.isNetworkAvailable(getApplicationContext())) {
			PrefetchStep task = TaskFactory.create(downloadType, conference);
			DownloadStatusChecker checker = new DownloadStatusChecker(conference);
			// fetch runs only when isAvailable is true; an unavailable task falls through to the
			// retry check like a failed fetch.
			if (task.isAvailable() && task.fetch()) {
				checker.setDownloaded(downloadType);
			} else if (!checker.isUpToDate(downloadType) && (retryCounter < 3 /* MAX RETRIES */)) {
				// Counts go 0 to 1, 1 to 2 and 2 to 3, and at 3 no retry is queued, so one chain
				// makes at most four attempts.
				retryAfterDelay(downloadType, conference, retryCounter + 1);
			}
		} else {
			// Offline attempts use the same limit but skip the up-to-date check.
			if (retryCounter < 3 /* MAX RETRIES */) {
				retryAfterDelay(downloadType, conference, retryCounter + 1);
			}
		}
	}
	
	private void retryAfterDelay(int downloadType, Conference conference, int retryCount) {
		try {
			// The sleep blocks the worker thread for 20 seconds, and other intents queued for this
			// service wait behind it.
			Thread.sleep(20 * 1000); /* SLEEP TIME */
			restartService(downloadType, conference, retryCount);
		} catch (InterruptedException e) {
			// An interrupted sleep still restarts the service, only sooner.
			restartService(downloadType, conference, retryCount);
		}
	}
	
	private void restartService(int downloadType, Conference conference, 
			int retryCounter) {
		Intent svc = new Intent(RetrieveData.this,
				RetrieveData.class);
		// These extra names match the ones onHandleIntent reads.
		svc.putExtra("eventId", conference.getEventId());
		svc.putExtra("downloadTypeExtra", downloadType);
		svc.putExtra("retryCounter", retryCounter);
		// The new intent is queued and handled after the current onHandleIntent returns.
		startService(svc);
	}
}
