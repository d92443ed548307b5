/*
 * Turns a DataType into a newly constructed data-access object, so callers can work with any kind
 * of data through the common BaseDao type. Every call builds a new instance, always with the
 * application context. Objects built on BaseDao's constructor each take a reference on both
 * database helpers, so each returned object must later be closed, for example through
 * finishUpdate, to release them. Types that scope their data by event also receive the given
 * conference.
 */
package com.velnevio.mydefaultpname.data.dao;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesDao;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDao;
import com.velnevio.mydefaultpname.config.ConfigInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.coords.CoordsDao;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.trackdata.CourseDao;
import com.velnevio.mydefaultpname.trackdata.ScheduleDao;
import com.velnevio.mydefaultpname.trackdata.TrackDao;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenWidgetRepository;
import com.velnevio.mydefaultpname.maps.MapDataStore;
import com.velnevio.mydefaultpname.dao.MessageDao;
import com.velnevio.mydefaultpname.news.NewsDao;
import com.velnevio.mydefaultpname.pages.PageDao;
import com.velnevio.mydefaultpname.photos.PhotoDao;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.slides.SlideDao;
import com.velnevio.mydefaultpname.reporting.ReportRecordDao;
import com.velnevio.mydefaultpname.reporting.TimeSaverDao;
import com.velnevio.mydefaultpname.sessions.SessionRepository;
import com.velnevio.mydefaultpname.sponsors.SponsorDao;
import com.velnevio.mydefaultpname.surveys.SurveyDao;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDao;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseDao;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementManager;
import com.velnevio.mydefaultpname.utils.DataType;

public final class DaoFactory {
	
	/**
	 * The conference is passed only to the constructors that take one; the other types ignore it.
	 */
	public static BaseDao create(DataType type, Conference conference) {
		BaseDao baseDao;

		// Application context is used whatever the caller is, since the DAOs reach shared,
		// long-lived database helpers.
		Context context = EventScribeApplication.getAppContext();
		switch (type) {
		case HOME_SCREEN_GRID:
			baseDao = new HomeScreenGridRepository(context);
			break;
		case HOME_SCREEN_WIDGET:
			baseDao = new HomeScreenWidgetRepository(context);
			break;
		case ACCOUNT_DETAILS:
			baseDao = new AccountDao(context);
			break;
		case ACHIEVEMENT:
			baseDao = new AchievementManager(context, conference);
			break;
		case APP_USER:
			baseDao = new AppUserDao(context, conference);
			break;
		case ATTENDEE:
			baseDao = new AttendeeDao(context);
			break;
		case BOOTH:
			baseDao = new BoothDao(context, conference);
			break;
		case BOOTH_SPEAKER:
			baseDao = new BoothSpeakerDao(context, conference);
			break;
		case MESSAGE:
			baseDao = new MessageDao(context);
			break;
		case NEWS:
			baseDao = new NewsDao(context, conference);
			break;
		case PRESENTATION:
			baseDao = new PresentationDao(context, conference);
			break;
		case PRESENTER:
			baseDao = new PresenterDao(context, conference);
			break;
		case SCHEDULE:
			baseDao = new ScheduleDao(context, conference);
			break;
		case SESSION:
			baseDao = new SessionRepository(context, conference);
			break;
		case SLIDE:
			baseDao = new SlideDao(context);
			break;
		case SPONSOR:
			baseDao = new SponsorDao(context, conference);
			break;
		case SURVEY:
			baseDao = new SurveyDao(context, conference);
			break;
		case TASK:
			baseDao = new TaskDao(context, conference);
			break;
		case TIME_SAVER:
			baseDao = new TimeSaverDao(context);
			break;
		case QUESTION:
			baseDao = new QuestionDao(context, conference);
			break;
		case QUESTION_RESPONSE:
			baseDao = new QuestionResponseDao(context);
			break;
		case COURSE:
			baseDao = new CourseDao(context, conference);
			break;
		case POSTER:
			baseDao = new PosterDao(context);
			break;
		case EXPO_SCHEDULE:
			// Fully qualified because the ScheduleDao imported at the top is the trackdata one
			// used for SCHEDULE; this is a different class.
			baseDao = new com.velnevio.mydefaultpname.booths.hub.ScheduleDao(context);
			break;
		case PAGE:
			baseDao = new PageDao(context);
			break;
		case EXHIBITOR_NOTES:
			baseDao = new ExhibitorNotesDao(context, conference);
			break;
		case MAP:
			baseDao = new MapDataStore(context);
			break;
		case COORDS:
			// CoordsDao needs no conference and reads from the event database helper.
			baseDao = new CoordsDao(context);
			break;
		case PHOTO:
			baseDao = new PhotoDao(context);
			break;
		case TRACK:
			baseDao = new TrackDao(context, conference);
			break;
		case REPORTING:
			baseDao = new ReportRecordDao(context);
			break;
		case CONFIG:
			baseDao = new ConfigInfoDao(context);
			break;
		// Reached by any DataType constant without a case here. Such a value throws instead of
		// returning null; a null type already throws NullPointerException at the switch.
		default:
			throw new IllegalArgumentException("Illegal Dao Type: " + type);
		}
		
		return baseDao;
	}
}
