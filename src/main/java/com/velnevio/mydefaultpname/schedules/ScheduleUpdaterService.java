/*
 * Rechecks slide downloads for schedule entries named in the intent, as a list of added ids and a
 * list of updated ids. For each schedule id it loads the schedule row, then the presentation that
 * row points to. If the presentation reports downloaded files but no NotesData row exists for it
 * with the matching notesU flag, its downloads are deleted and the slides are downloaded again.
 * The isUpdated flag chooses both the file variant checked and the notesU value "1" or "0", and
 * the two lists are processed one after the other on the service's worker thread.
 */
package com.velnevio.mydefaultpname.schedules;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.ScheduleDao;
import com.velnevio.mydefaultpname.dataset.NotesData;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks to make sure that presentation slides or pdf is downloaded as expected. If not, initiates a new download.
 */
public class ScheduleUpdaterService extends IntentService {

	public ScheduleUpdaterService() {
		super("ScheduleUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The extras read here are "eventId", "scheduleIds" and "updatedScheduleIds".
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		ArrayList<String> added = intent.getStringArrayListExtra("scheduleIds");
		ArrayList<String> updated = intent.getStringArrayListExtra("updatedScheduleIds");
		
		// Added ids are checked against the original slides first, then updated ids against the
		// updated slides.
		syncSchedules(conference, added, false);
		syncSchedules(conference, updated, true);
	}

	/**
	 * One QueryParams is reused for both lookups, so it is cleared before each query to keep
	 * earlier equality conditions from piling up.
	 */
	private void syncSchedules(final Conference conference, final List<String> scheduleIds, boolean isUpdated) {
		QueryParams params = new QueryParams();
		ScheduleDao scheduleDao = new ScheduleDao(getApplicationContext(), conference);
		PresentationDao presentationDao = new PresentationDao(getApplicationContext(), conference);
		EventDatabaseHelper edh = EventDatabaseHelper.getInstance(getApplicationContext());
		
		for(String id : scheduleIds) {
			// Get Schedule Item
			params.clear();
			params.equalTo("appEventID", conference.getEventId());
			params.equalTo("scheduleID", id);
			ScheduleData schedule = scheduleDao.queryFirst(params);
			
			// Get presentation
			params.clear();
			// The presentation is found by the schedule's presentation id, within the same event.
			params.equalTo("presentationID", schedule.getSchedulePresentationID());
			params.equalTo("appEventID", conference.getEventId());
			PresentationData presentationData = presentationDao.queryFirst(params);
			Presentation presentation = new Presentation(presentationData, conference);
			
			// If the presentation has downloaded files but no matching notes data,
			// delete the downloads and download the slides again.
			if(presentation.hasDownloadedFiles(isUpdated)) {
				QueryBuilder<NotesData, Integer> qb = edh.getNotesDao().queryBuilder();
				try {
					Where<NotesData, Integer> where = qb.where();
					where.eq("notesPresentationID", presentation.getId() ).and().eq("appEventID", conference.getEventId());
					// notesU "1" pairs with the updated slide files and "0" with the original
					// ones, matching the flag passed to hasDownloadedFiles and downloadSlides.
					if (isUpdated) {
						where.and().eq("notesU", "1");
					} else {
						where.and().eq("notesU", "0");
					}
						
					List<NotesData> results = qb.query();
					// Only when no NotesData row matches are the files deleted and fetched again.
					if(results.size() == 0) {
						presentation.deleteDownloads();
						presentation.downloadSlides(isUpdated);
					}
				} catch (SQLException e) {
					// A query error is logged, and the loop moves on to the next schedule id.
					Crashlytics.logException(e);
				}
			}
		}
		
		// The database helper and both DAOs are closed once, after every id has been handled.
		edh.close();
		presentationDao.close();
		scheduleDao.close();
	}
	
}
