/*
 * Sends usage statistics to the server. onHandleIntent stores the account, config and settings
 * objects passed as extras. It then calls sendStats, which builds a GET URL from account ids,
 * device fields and counters from ReportBuilder and requests it with OkHttp. Finally it posts a
 * message to AnalyticsPollHandler with a thirty-minute delay.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.reporting.ReportBuilder;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * A service that is called to send usage analytics to the server.
 *
 */
public class Analytics extends IntentService {

	EventDatabaseHelper db = null;
	/**
	 * Holds -1 until sendStats reads the active seconds from ReportBuilder.
	 */
	long activeSeconds = -1;
	AccountDetails accountDetails = null;
	ConfigInfo configInfo = null;
	SettingsInfo settingsInfo = null;
	ReportBuilder statsTracker = null;
	
	/**
	 * Receives the delayed message posted at the end of onHandleIntent.
	 */
	private Handler handler = new AnalyticsPollHandler(this);
	
	public Analytics() {
		super("Analytics");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		accountDetails = (AccountDetails) intent.getSerializableExtra("accountDetails");
		configInfo = (ConfigInfo) intent.getSerializableExtra("configInfo");
		settingsInfo = (SettingsInfo) intent.getSerializableExtra("settingsInfo");
		
		//Send stats to the server
		sendStats();

		// Let the handler send this off again in 30 minutes
		int delay = 1000 * 60 * 30;
		// 1000 * 60 * 30 = 1,800,000 ms, which is thirty minutes; the message carries what = 0.
		handler.sendEmptyMessageDelayed(0, delay);
	}
	
	/**
	 * Executes the url required to send the stats to the server.
	 */
	final void sendStats() {
		// The helper is obtained on every call and closed at the end of sendStats.
		db = EventDatabaseHelper.getInstance(this);
		statsTracker = new ReportBuilder(accountDetails, db);
		
		try {
			activeSeconds = statsTracker.getActiveSeconds();
			StringBuilder sb = new StringBuilder(
					"http://www.confapp.example/app/stats/StatsPush.asp?");
			// Parameters are appended in this fixed order: client, event, account key, then counts
			// and device details, each value as returned by its getter.
			sb.append("clientID=").append(accountDetails.getAccountClientID());
			sb.append("&eventID=").append(accountDetails.getAccountEventID());
			sb.append("&accountKey=").append(accountDetails.getAccountKey());
			sb.append("&numActiveSeconds=").append(activeSeconds);
			// osVer and manufacturer come from the android.os.Build fields of the running device.
			sb.append("&osVer=").append(Build.VERSION.RELEASE);
			sb.append("&numNotes=").append(statsTracker.getNotesCount());
			sb.append("&os=Android");
			sb.append("&numSlideDownloads=").append(statsTracker.getSlideDownloadsCount());
			sb.append("&numPresViews=").append(statsTracker.getPresentationViewsCount());
			sb.append("&numSlideViews=").append(statsTracker.getSlideViewsCount());
			sb.append("&deviceType=").append(ReportBuilder.getDeviceType());
			sb.append("&manufacturer=").append(Build.MANUFACTURER);
			sb.append("&numAnnotations=").append(statsTracker.getAnnotationsCount());
			sb.append("&numMainScreenAdClicks=").append(statsTracker.getMainScreenAdClicksCount());

			OkHttpClient client = new OkHttpClient();
		    Request request = new Request.Builder().url(sb.toString()).build();
		    Response response = client.newCall(request).execute();
		    // Reads the response body to its end; the text itself is not used.
		    response.body().string();
		    
		} catch (Exception e) {
			//may not handle these well
			e.printStackTrace();
		}
		// This runs after any exception too, because the catch above handles every Exception.
		db.close();
	}

}
