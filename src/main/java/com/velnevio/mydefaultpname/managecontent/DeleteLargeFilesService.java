/*
 * The work runs on the IntentService worker thread, so the database queries and file deletes stay
 * off the UI thread. It selects the event's presentation and poster rows and hands each row with a
 * positive filesize to its file deleter, with position 0.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterFileDeleter;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFileDeleter;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

/**
 * Deletes the large downloads of one event (extra "eventIdExtra"): the slides of its presentations
 * and the images of its posters, as deleting them one by one in the event's content list does.
 */
public class DeleteLargeFilesService extends IntentService {

	public DeleteLargeFilesService() {
		super("DeleteLargeFilesService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String eventId = intent.getStringExtra("eventIdExtra");
		Conference conference = Conference.getConference(eventId);
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(this);
		try {
			// SelectArg binds the event id as a query argument instead of splicing it into the SQL
			// text.
			for (PresentationData presentation : helper.getPresentationDao().queryForEq("appEventID", new SelectArg(eventId))) {
				if (presentation.getFilesize() > 0) {
					new PresentationFileDeleter(presentation, conference, 0).delete();
				}
			}
			for (PosterData poster : helper.getPosterDao().queryForEq("appEventID", new SelectArg(eventId))) {
				if (poster.getFilesize() > 0) {
					new PosterFileDeleter(poster, conference, 0).delete();
				}
			}
		} catch (SQLException e) {
			// An SQLException stops the loops where it happened; deletes already done stay done,
			// and the error is only logged.
			Crashlytics.logException(e);
		} finally {
			// The helper is closed in every case, including after an error.
			helper.close();
		}
	}
}
