/*
 * Uploads locally queued SyncData records that are not yet synced. onHandleIntent resolves the
 * conference and blocks its worker thread until a network is available. syncData then sends each
 * record with synced "0" to the handler that SyncHandlerRegistry returns for its data type, and
 * marks the record "1" when the handler succeeds. A sticky SyncEvent(-100) is posted at the end.
 * The database helper is opened in onCreate and closed in onDestroy.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.events.SyncEvent;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandlerRegistry;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.crashlytics.android.Crashlytics;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A service that syncs any local data that has not been synced yet with the web.
 * The sync is only attempted once a network connection is available.
 *
 */
public class AutoSyncService extends IntentService {

	EventDatabaseHelper database = null;

	// Delay used while waiting for a network connection; reset before each sync
	int retryDelay = 3000;

	/**
	 * Set for each intent before syncData runs, since syncData builds its SyncManager from it.
	 */
	private Conference conference = null;

	public AutoSyncService() {
		super("AutoSyncService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		database = EventDatabaseHelper.getInstance(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
	}
	
	@Override
	protected void onHandleIntent(final Intent intent) {
		// A serialized "conference" extra takes precedence; the "conferenceId" string is used only
		// when that extra is missing.
		conference = (Conference) intent.getSerializableExtra("conference");
		if (conference == null) {
			String conferenceId = intent.getStringExtra("conferenceId");
			conference = Conference.getConference(conferenceId);
		}
		while (!MiscUtils.isNetworkAvailable(this)) {
			// run() is called directly rather than start(), so each delay executes on this worker
			// thread, and the loop repeats until MiscUtils reports a network.
			new SyncDelayThread(this).run();
		}
		retryDelay = 3000;
		syncData();
	}

	/**
	 * Performs the sync of data between AutoSyncService's data
	 * source and the web through synchronous execution
	 */
	private synchronized void syncData() {

		SyncManager syncManager = new SyncManager(getApplicationContext(), conference);
		HashMap<String, String> map = new HashMap<String, String>();
		// The filter selects only records whose synced column is "0".
		map.put("synced", "0");
		
		try {
			List<SyncData> syncList = syncManager.query(map);
			for (SyncData syncData : syncList) {
				SyncHandlerRegistry.initialize();
				// When a handler returns false the record keeps "0" and is picked up again on a
				// later run.
				if (SyncHandlerRegistry.getHandler(syncData.getDataType()).sync(syncData)) {
					syncData.setSynced("1");
					syncManager.update(syncData);
				}
			}
		} catch (SQLException e) {
			// An SQLException ends the loop, so records after the failing one stay unsynced until
			// the next run.
			Crashlytics.log("Error retrieving/updating syncables from autosync service.");
			Crashlytics.logException(e);
		} finally {
			// The manager is closed in finally, on both the success and the error path.
			syncManager.close();
		}
		// The event is sticky, so subscribers that register later still receive it; it is posted
		// whether or not any record synced.
		EventBus.getDefault().postSticky(new SyncEvent(-100));
	}
}
