/*
 * Runs on IntentService's worker thread, one intent at a time. With a network, it runs the type 0
 * task's fetch and only logs whether that succeeded. With or without a network, and on failure
 * too, it then posts the ContainerEvent as sticky, so a subscriber that registers later still
 * receives it.
 */
package com.velnevio.mydefaultpname.container;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.events.ContainerEvent;
import com.velnevio.mydefaultpname.prefetch.TaskFactory;
import com.velnevio.mydefaultpname.reporting.AnalyticsLogger;
import com.velnevio.mydefaultpname.utils.MiscUtils;

import de.greenrobot.event.EventBus;

/**
 * Downloads the container (the event list) again in the background, through the container
 * download of TaskFactory (type 0), then posts a sticky ContainerEvent with status -100. Without
 * a network nothing is downloaded and the stored list stays.
 */
public class ContainerDownloadService extends IntentService {

	public ContainerDownloadService() {
		super("ContainerDownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (MiscUtils.isNetworkAvailable(getApplicationContext())) {
			boolean result = TaskFactory.create(0, null).fetch();
			AnalyticsLogger.log("Container downloaded status - " + (result ? "success" : "failed"));
		}
		EventBus.getDefault().postSticky(new ContainerEvent(-100));
	}
}
