package com.velnevio.mydefaultpname.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.ToastUtils;
import com.crashlytics.android.Crashlytics;

import java.sql.SQLException;

/**
 * Sends one queued sync record through its handler off the UI thread, marks it synced when it
 * went, and toasts the success or the failure text. A record that was not sent stays queued for
 * the auto sync.
 */
public final class SyncFeedbackTask extends AsyncTask<Void, Void, Boolean> {

	private final Context context;
	private final SyncData data;
	private final String success;
	private final String failure;

	public SyncFeedbackTask(Context context, SyncData data, String success, String failure) {
		this.context = context.getApplicationContext();
		this.data = data;
		this.success = success;
		this.failure = failure;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		if (!MiscUtils.isNetworkAvailable(context)) {
			return false;
		}
		SyncHandlerRegistry.initialize();
		if (!SyncHandlerRegistry.getHandler(data.getDataType()).sync(data)) {
			return false;
		}
		SyncManager syncManager = new SyncManager(context, Conference.getConference(data.getAppEventID()));
		try {
			data.setSynced("1");
			syncManager.update(data);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} finally {
			syncManager.close();
		}
		return true;
	}

	@Override
	protected final void onPostExecute(Boolean sent) {
		ToastUtils.showToast(context, sent ? success : failure);
	}
}
