/*
 * Writes one screen visit as a row through the event database's TimeSaver DAO when run. It skips
 * visits with no event or no positive duration, fills a TimeSaver from the constructor values and
 * creates it. A failure is logged to Crashlytics and not thrown.
 */
package com.velnevio.mydefaultpname.analytics;

import android.content.Context;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.crashlytics.android.Crashlytics;

import java.sql.SQLException;

/**
 * Stores one visit of a screen as a TimeSaver row of the event, for the active time of the usage
 * statistics (reporting.ReportBuilder). Meant to run off the UI thread.
 */
public class ScreenTimeLogger implements Runnable {

	private final String screenName;
	private final long start;
	private final long end;
	private final Context context;
	private final String eventId;
	private final String clientId;

	/**
	 * Start and end are SystemClock.elapsedRealtime() values in ms.
	 */
	public ScreenTimeLogger(String screenName, long start, long end, Context context,
			String eventId, String clientId) {
		this.screenName = screenName;
		this.start = start;
		this.end = end;
		// Only the application context is kept, so a paused activity is not held by the thread.
		this.context = context.getApplicationContext();
		this.eventId = eventId;
		this.clientId = clientId;
	}

	@Override
	public void run() {
		// A visit without an event, or one whose clock went backwards, adds no time.
		if (eventId == null || end <= start) {
			return;
		}
		TimeSaver visit = new TimeSaver();
		visit.setAppEventID(eventId);
		visit.setAppClientID(clientId);
		visit.setScreenName(screenName);
		visit.setStartTime(start);
		visit.setEndTime(end);

		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(context);
		try {
			// A failed insert is logged and dropped, so one bad visit never ends the thread
			// running the logger, and the finally block closes the helper either way.
			helper.getTimeSaverDao().create(visit);
		} catch (SQLException e) {
			Crashlytics.log("Error saving the time spent on " + screenName);
			Crashlytics.logException(e);
		} finally {
			helper.close();
		}
	}
}
