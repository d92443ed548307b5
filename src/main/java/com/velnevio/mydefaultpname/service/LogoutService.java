/*
 * Unlinks the account from one event. onHandleIntent resolves the conference and logs the action.
 * It marks the matching AppInfo row logged out and deletes the event's rows for every listed data
 * type. It then cancels the sync scheduler, kills the package's background processes, resets the
 * per-section zip tracking values, unregisters from GCM and clears the stored registration id.
 * Unless deleteOnly is set, it finally kills every running process whose name matches the package.
 */
package com.velnevio.mydefaultpname.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Process;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.data.dao.DaoFactory;
import com.velnevio.mydefaultpname.trackdata.AppInfoDao;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.reporting.AnalyticsLogger;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.utils.SyncScheduler;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.List;

public class LogoutService extends IntentService {

	private Conference conference = null;
	
	/**
	 * Read from the "deleteOnly" extra; when true, the app process is not killed after the
	 * cleanup.
	 */
	boolean deleteOnly = false;
	
	public LogoutService() {
		super("LogoutService");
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
		if (intent != null) {
			String eventId = intent.getStringExtra("eventIdExtra");
			deleteOnly = intent.getBooleanExtra("deleteOnly", false);
			// An "eventIdExtra" string takes precedence; the serialized "conference" extra is used
			// only when it is absent.
			if (eventId == null) {
				conference = (Conference) intent.getSerializableExtra("conference");	
			} else {
				conference = Conference.getConference(eventId);
			}
			
			AnalyticsLogger.logEvent("Unlink account initiated", conference.getEventId());
			
			QueryParams params = new QueryParams();
			// AppInfo is matched on the "eventID" column, while the data tables below use
			// "appEventID", so the params are cleared and rebuilt between the two uses.
			params.equalTo("eventID", conference.getEventId());
			
			AppInfoDao appInfoDao = new AppInfoDao(EventScribeApplication.getAppContext());
			AppInfo appInfo = appInfoDao.queryFirst(params);
			// With no AppInfo row for the event, the logged-in update is skipped and the cleanup
			// continues.
			if (appInfo != null) {
				appInfo.setLoggedIn(false);
				appInfoDao.update2(appInfo);
			}
			appInfoDao.close();
			
			params.clear();
			params.equalTo("appEventID", conference.getEventId());
			
			// Only these types are deleted for the event; rows of any type not listed here stay
			// after unlinking.
			DataType[] dataTypes = {DataType.ACCOUNT_DETAILS, DataType.CONFIG, DataType.PRESENTATION, DataType.POSTER, DataType.SLIDE, 
					DataType.PRESENTER, DataType.SURVEY, DataType.QUESTION, DataType.QUESTION_RESPONSE, DataType.TASK,
					DataType.ACHIEVEMENT, DataType.SPONSOR, DataType.NEWS, DataType.APP_USER, DataType.ATTENDEE, DataType.BOOTH,
					DataType.COURSE, DataType.EXHIBITOR_NOTES, DataType.EXPO_SCHEDULE, DataType.MAP, DataType.MESSAGE,
					DataType.PAGE,DataType.SCHEDULE,DataType.SESSION, DataType.TRACK};
			
			for (int i = 0; i < dataTypes.length; i++) {
				// Each DAO is created, used for a single delete filtered by appEventID, and closed
				// within the same iteration.
				BaseDao dao = DaoFactory.create(dataTypes[i], conference);
				dao.deleteWhere(params);
				dao.close();
			}
			
			// Turn off the syncscheduler
			SyncScheduler scheduler = new SyncScheduler();
			scheduler.cancelAll(getApplicationContext());
			
			// Kill the background processes of this app
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// Applies to this app's own package name.
			am.killBackgroundProcesses(getPackageName());
			
			// Reset zip values
			TrackingUtils.setValue(("exhibitorZip" + conference.getAccount().getAppEventID()), "-1");
			// Each key is a section prefix followed by the account's app event id, and all five
			// sections get the value "-1".
			TrackingUtils.setValue(("presentationZip" + conference.getAccount().getAppEventID()), "-1");
			TrackingUtils.setValue(("posterZip" + conference.getAccount().getAppEventID()), "-1");
			TrackingUtils.setValue(("speakerZip" + conference.getAccount().getAppEventID()), "-1");
			TrackingUtils.setValue(("whosWhoZip" + conference.getAccount().getAppEventID()), "-1");
			
		    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance( getApplicationContext() );
		    // May fail without an internet connection
            try {
                // The IOException is caught and ignored, so the rest of the logout still runs.
                gcm.unregister();
            } catch (IOException e) {
            }

	        String eventID = conference.getEventId();
							
			SharedPreferences prefs = TrackingUtils.getPreferences();
			SharedPreferences.Editor editor = prefs.edit();
			// Blanks this event's GCM registration id and sets appVersion to 0; apply writes the
			// change to disk asynchronously.
			editor.putString("gcmRegistrationId" + eventID, "");
	        editor.putInt("appVersion", 0);
	        editor.apply();

			if (!deleteOnly) {
				ActivityManager am2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				// Walks the running processes and kills, by pid, each one whose process name
				// equals this package name.
				List<RunningAppProcessInfo> services = am2.getRunningAppProcesses();
				
				for (int i = 0; i < services.size(); i++) {
					if (services.get(i).processName.equals(getPackageName())) {
						Process.killProcess(services.get(i).pid);
					}
				}
			}
		}
	}
	
}
