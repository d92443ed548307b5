/*
 * Runs a manual sync of unsynced notes. With a network, it queries notes whose synced column is
 * "0". For each note it sends the SyncData records filed under "NotesData" and the note's id to
 * the handler for their type, marking each record "1" on success. It then posts
 * ManualSyncSuccessNotifier through the handler; without a network it posts
 * ManualSyncFailureNotifier. The database helper is obtained per intent and closed in onDestroy.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandlerRegistry;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.dataset.NotesData;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * A service called as a result of a manual sync request. It queries the notes
 * that have not been synced yet and reports success, or reports failure when
 * there is no network connection.
 *
 */
public class ManualSyncService extends IntentService {

	/**
	 * Created in the constructor, so it uses the looper of the thread that constructs the service,
	 * and the notifiers run there rather than on the worker thread.
	 */
	Handler handler = null;
	Dao<NotesData, Integer> notesDao = null;
	EventDatabaseHelper database = null;

	public ManualSyncService() {
		super("ManualSyncService");
		handler = new Handler();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		database.close();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		database = EventDatabaseHelper.getInstance(this);

		//If we have a good connection
		if (MiscUtils.isNetworkAvailable(this)) {
			try {
				notesDao = database.getNotesDao();
				QueryBuilder<NotesData, Integer> qb = notesDao.queryBuilder();
				// Only notes whose synced column is "0" are selected.
				qb.where().eq("synced", "0");
				PreparedQuery<NotesData> pq = qb.prepare();
				List<NotesData> notesList = notesDao.query(pq);
	
				// Each unsynced note's queued records go to their handlers, as in AutoSyncService
				SyncManager syncManager = new SyncManager(getApplicationContext(), null);
				SyncHandlerRegistry.initialize();
				for (NotesData notesData : notesList) {
					// The note id is converted to a string because getSyncData takes the id as
					// text.
					for (SyncData syncData : syncManager.getSyncData("NotesData", String.valueOf(notesData.getId()))) {
						if (SyncHandlerRegistry.getHandler(syncData.getDataType()).sync(syncData)) {
							syncData.setSynced("1");
							syncManager.update(syncData);
						}
					}
				}
				// Reached only when no SQLException occurred earlier in the block.
				syncManager.close();
				
				// Success is posted after the loop even if some handlers returned false.
				handler.post(new ManualSyncSuccessNotifier(this));
				
			} catch (SQLException e) {
				
			}
		//If we have no connection
		} else {
			// Offline, no query runs and only the failure notifier is posted.
			handler.post(new ManualSyncFailureNotifier(this));
		}
	}

}
