/*
 * Handles one attempt per intent. It loads the Conference for the "eventId" extra, runs the step
 * TaskFactory builds for 8, and after a success runs the step for 23 on a freshly reloaded
 * Conference. It then posts a success or failure event on the event bus and logs the outcome. On
 * failure, or when no network is present, it sleeps and queues a new intent to itself with a
 * higher "retryCounter".
 */
package com.velnevio.mydefaultpname.config;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.config2.BusEvent;
import com.velnevio.mydefaultpname.config2.DownloadFailedEvent;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.prefetch.TaskFactory;
import com.velnevio.mydefaultpname.reporting.AnalyticsLogger;
import com.velnevio.mydefaultpname.utils.ContentTypes;
import com.velnevio.mydefaultpname.utils.MiscUtils;

/**
 * An IntentService that downloads the EventInfo document, which populates the
 * event's configuration, retrying up to three times.
 * 
 *
 */
public class RetrieveConfigInfoData extends IntentService {

	private String requestedEventId;

	public RetrieveConfigInfoData() {
		super("RetrieveConfigInfoData");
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
	protected void onHandleIntent(Intent intent) {
		boolean result = false;
		PrefetchStep task = null;
		// The Conference is built before the network check, so the database is read even for an
		// offline attempt.
		Conference conf = Conference.getConference(intent.getStringExtra("eventId"));		
		requestedEventId = intent.getStringExtra("eventId");
		// Zero on the first start; each queued retry carries the previous value plus one.
		int retryCounter = intent.getIntExtra("retryCounter", 0);
		
		if(MiscUtils.isNetworkAvailable(RetrieveConfigInfoData.this.getApplicationContext())){
			task = TaskFactory.create(8, conf);
			result = task.fetch();
			
			if (result) {
				String eventId = conf.getEventId();
				ConfigInfoDao dao = new ConfigInfoDao(getApplication());
				QueryParams params = new QueryParams();
				params.equalTo("appEventID", eventId);
				dao.queryFirst(params);
				
				/** 
				 * Rebuild the conference with the newly downloaded config info
				 * and run a second download task with it.
				 */
				task = TaskFactory.create(23, Conference.getConference(conf.getEventId()));
				// The second step is created for 23 with a reloaded Conference so that it sees the
				// config the first step has just stored; when unavailable, result stays true from
				// the first step.
				if(task.isAvailable()) {
					result = task.fetch();
				}
			}
			
			// After a successful first fetch, task refers to the second step, so the bus event and
			// analytics line are sent only when that step is available.
			if(task.isAvailable()){
		
				String status = "success";
				
				if(result){
					de.greenrobot.event.EventBus.getDefault().post(new BusEvent(8));
				} else {
					status = "failed";
					de.greenrobot.event.EventBus.getDefault().post(new DownloadFailedEvent(8));
				}
				
				
				AnalyticsLogger.log(String.format("%s downloaded status - %s", ContentTypes.getTypeName(8), status));
				
			}
			
			// Counters 0, 1 and 2 queue retries numbered 1, 2 and 3, so a request gets at most
			// four attempts in all.
			if(!result && retryCounter < 3){
				waitAndRetry(conf, retryCounter + 1);
			}
		} else {
			// An attempt without a network follows the same limit as a failed one.
			if (retryCounter < 3){
				waitAndRetry(conf, retryCounter + 1);
			}	
		}
		
	}
	
	
	/**
	 * Sleeps 3000 ms on the service's worker thread before queueing; an interrupt cuts the wait
	 * short but still schedules the retry.
	 */
	private void waitAndRetry(Conference conference, int retryCounter) {
		try {
			Thread.sleep(3000L);
			scheduleRetry(conference, retryCounter);
		} catch (InterruptedException e1) {
			scheduleRetry(conference, retryCounter);
		} 	
	}

	
	/**
	 * The new intent carries the event ID read from the handled intent and the incremented
	 * counter; startService queues it for this same service.
	 */
	private void scheduleRetry(Conference conference, int retryCounter) {
		Intent retryIntent = new Intent(RetrieveConfigInfoData.this,
				RetrieveConfigInfoData.class);
		retryIntent.putExtra("eventId", requestedEventId);
		retryIntent.putExtra("retryCounter", retryCounter);
		startService(retryIntent);
	}
}
