/*
 * Opens and manages the app's SQLite event database through ORMLite: a shared, reference-counted
 * helper, table creation on first install, an upgrade pass that creates tables and adds TEXT
 * columns, and lazily cached DAOs for the mapped classes. Callers get the helper from getInstance,
 * fetch DAOs through the typed getters, and call close once for each getInstance. Only the last
 * close shuts the connection, clears the cached DAOs and drops the shared instance. The Android
 * open helper calls onCreate when the database file is new and onUpgrade when its stored version
 * is below DATABASE_VERSION. onUpgrade fills the DAO cache through the same getters, and it
 * applies schema changes by probing the live tables rather than by comparing version numbers.
 */
package com.velnevio.mydefaultpname.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.dataset.CourseData;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.dataset.NotesData;
import com.velnevio.mydefaultpname.dataset.PageData;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.dataset.TrackData;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.sbi2016.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ORMLite helper for the event database.
 */
public class EventDatabaseHelper 
  extends OrmLiteSqliteOpenHelper {
	
	/**
	 * A single shared helper instance is reference counted: getInstance
	 * increments the count and close only really closes the helper once
	 * every user has closed it.
	 */
	
	private static final AtomicInteger openCount = new AtomicInteger(0);
	/**
	 * Volatile so that a thread which sees a non-null value in the unlocked first check of
	 * getInstance also sees a fully built helper. The final close sets it back to null.
	 */
	private static volatile EventDatabaseHelper instance = null;

  
  /**
   * The name of the database file for the application.
   */
  private static final String DATABASE_NAME = "eventscribe.db";

  /**
   * Any time a change is made to the database objects, the version
   * number of the database should be incremented 
   */
  private static final int DATABASE_VERSION = 90;
  
  /**
   * Constructor to pass the context, name, and database version to
   * the helper.
   */
  public EventDatabaseHelper(Context context) {
    // The application context is used because this helper outlives any single screen through the
    // static instance and must not hold an Activity. R.raw.ormlite_config gives ORMLite table
    // configurations read from that raw resource. The null cursor factory selects SQLite's default
    // cursor.
    super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
  }
  
  /**
   * Double-checked locking. The first null test avoids taking the class lock on every call, and
   * the second test, inside the lock, stops two racing threads from each building a helper.
   */
  public static EventDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (EventDatabaseHelper.class) {
				if (instance == null) {
					instance = new EventDatabaseHelper(context.getApplicationContext());
				}
			}
		}
		// The count goes up on every call, including the one that built the instance, so each call
		// must be matched by exactly one close. For example, three getInstance calls followed by
		// two close calls leave the count at 1 and the database open.
		openCount.incrementAndGet();
		return instance;
	}

  /**
   * This is called when the database is first created. 
   */
  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    // All tables are created inside one try. If any createTable throws, every table after it in
    // this list is skipped and the failure is only logged, so the app goes on with a partial
    // schema. Each table is built from its class's current mapping, so a fresh install already has
    // the columns that onUpgrade would otherwise add one by one.
    try {
      // AttendeeData, BoothData, CourseData, PosterData, PresentationData, PresenterData,
      // ScheduleData, SessionData, TimeSaver, MapData, PageData, ConfigInfo, CoordsData, AppUser,
      // MessageData, PhotoData, AccountDetails and NotesData are created only here. onUpgrade
      // never creates them, so their column probes rely on the tables made at first install.
      TableUtils.createTable(connectionSource, AttendeeData.class);
      TableUtils.createTable(connectionSource, BoothData.class);
      TableUtils.createTable(connectionSource, CourseData.class);
      TableUtils.createTable(connectionSource, PosterData.class);
      TableUtils.createTable(connectionSource, PresentationData.class);
      TableUtils.createTable(connectionSource, PresenterData.class);
      TableUtils.createTable(connectionSource, ScheduleData.class);
      TableUtils.createTable(connectionSource, SessionData.class);
      TableUtils.createTable(connectionSource, TimeSaver.class);
      TableUtils.createTable(connectionSource, MapData.class);
      TableUtils.createTable(connectionSource, PageData.class);
      TableUtils.createTable(connectionSource, ConfigInfo.class);
      TableUtils.createTable(connectionSource, CoordsData.class);
      TableUtils.createTable(connectionSource, AppUser.class);
      TableUtils.createTable(connectionSource, MessageData.class);
      
      TableUtils.createTable(connectionSource, PhotoData.class);
      TableUtils.createTable(connectionSource, AccountDetails.class);
      TableUtils.createTable(connectionSource, NotesData.class);
      
      TableUtils.createTable(connectionSource, TrackData.class);
      
      TableUtils.createTable(connectionSource, TaskData.class);
      TableUtils.createTable(connectionSource, AchievementData.class);
      
      TableUtils.createTable(connectionSource, NewsData.class);
      
      TableUtils.createTable(connectionSource, ExhibitorNotesData.class);
      TableUtils.createTable(connectionSource, ExpoScheduleData.class);
      TableUtils.createTable(connectionSource, BitlyData.class);
      
      TableUtils.createTable(connectionSource, SurveyData.class);
      TableUtils.createTable(connectionSource, QuestionData.class);
      TableUtils.createTable(connectionSource, SyncData.class);
      
      TableUtils.createTable(connectionSource, SponsorData.class);
      TableUtils.createTable(connectionSource, ReportingData.class);
      TableUtils.createTable(connectionSource, BoothSpeakerData.class);
      TableUtils.createTable(connectionSource, QuestionResponseData.class);
      TableUtils.createTable(connectionSource, WhoData.class);
      TableUtils.createTable(connectionSource, PlayerData.class);
      
      // All five home screen tables are also created one by one in onUpgrade, so an upgraded
      // install ends up with the same set of them as a fresh one.
      TableUtils.createTable(connectionSource, HomeScreenGrid.class);
      TableUtils.createTable(connectionSource, HomeScreenWidget.class);
      TableUtils.createTable(connectionSource, HomeScreenIcon.class);
      TableUtils.createTable(connectionSource, TileRow.class);
      TableUtils.createTable(connectionSource, Subwidget.class);
      
    } catch (SQLException e) {
     // The exception is logged and not rethrown, so onCreate returns normally and the open helper
     // records the new version as reached. onUpgrade will therefore not run to fill in the tables
     // that were skipped.
     Log.e(EventDatabaseHelper.class.getName(), "Unable to create databases", e);
    }
  }

  /**
   * oldVersion and newVersion are never read, so every step below runs on each upgrade, whichever
   * version the device is leaving. Each step is harmless when its change is already in place.
   * createTable on an existing table throws an SQLException that the empty catch discards, and
   * addColumnIfMissing finds an existing column with its probe and does nothing. New steps must
   * keep this property, because a device upgrading from any older version runs the whole list.
   */
  @Override 
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {  
		// HomeScreenIcon gets its own try, so an exception here, such as the table already
		// existing, does not stop the column steps that follow.
		try {
			TableUtils.createTable(connectionSource, HomeScreenIcon.class);
		} catch (SQLException e) {
		}

    // Each call from here on goes through a DAO getter, which runs getDao during the upgrade and
    // caches the result in that getter's field. Only the tableName string decides which table is
    // probed and altered; the DAO simply executes the raw SQL.
    addColumnIfMissing(getAttendeeDao(), "status", "AttendeeData");
    addColumnIfMissing(getConfigDao(), "hideAppUserEmail", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "incLearningObj", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "incDisclo", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "incAuthorList", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "bcfo", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "noSlideAccessMessage", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "audioIntro", "ConfigInfo");
    addColumnIfMissing(getPresenterDao(), "city", "PresenterData");
    addColumnIfMissing(getPresenterDao(), "state", "PresenterData");
    addColumnIfMissing(getPresenterDao(), "country", "PresenterData");
    // These seven calls pass the presentation DAO but name ScheduleData, so the columns land in
    // the ScheduleData table. The DAO's entity type plays no part in the statement that is built.
    addColumnIfMissing(getPresentationDao(), "pscus", "ScheduleData");
    addColumnIfMissing(getPresentationDao(), "psct", "ScheduleData");
    addColumnIfMissing(getPresentationDao(), "p2x", "ScheduleData");
    addColumnIfMissing(getPresentationDao(), "pams", "ScheduleData");
    addColumnIfMissing(getPresentationDao(), "ppdf", "ScheduleData");
    addColumnIfMissing(getPresentationDao(), "pct", "ScheduleData");
    addColumnIfMissing(getPresentationDao(), "psc", "ScheduleData");
    
    // If TrackData already exists, the SQLException is swallowed and the pass continues with the
    // next step.
    try {
      TableUtils.createTable(connectionSource, TrackData.class);
    } catch (SQLException e) {}
    
    addColumnIfMissing(getAttendeeDao(), "unixStamp", "AttendeeData");
    
    addColumnIfMissing(getAttendeeDao(), "credentials", "AttendeeData");
    
    addColumnIfMissing(getConfigDao(), "instagramURL", "ConfigInfo");
    addColumnIfMissing(getAccountDao(), "AccountUCodesPDF", "AccountDetails");
    
    addColumnIfMissing(getBoothDao(), "boothColor", "BoothData");
    addColumnIfMissing(getBoothDao(), "boothAction", "BoothData");
    addColumnIfMissing(getBoothDao(), "boothURL", "BoothData");
    
    addColumnIfMissing(getConfigDao(), "showPosterHN", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "showBrowsebyTopic", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "showBrowsebyDateTime", "ConfigInfo");
    addColumnIfMissing(getPosterDao(), "endUNIX", "PosterData");
    addColumnIfMissing(getPosterDao(), "topic", "PosterData");
    addColumnIfMissing(getPosterDao(), "country", "PosterData");
    addColumnIfMissing(getConfigDao(), "posterSort", "ConfigInfo");    
    
    // TaskData is created before the TaskData column probes below. On a device where the table is
    // created in this step, it already carries every column the current mapping declares, so those
    // probes find them and skip the ALTER.
    try{
      TableUtils.createTable(connectionSource, TaskData.class);
    } catch (SQLException e) {}
    addColumnIfMissing(getConfigDao(), "tasks", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "tasksText", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "expoMenu", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "expoText", "ConfigInfo");
    
    try{
      TableUtils.createTable(connectionSource, AchievementData.class);
    } catch (SQLException e) {}
    // The target is the AccountDetails table even though the config DAO is passed. The same column
    // is probed again through the account DAO a few steps later, and that second call finds it and
    // does nothing.
    addColumnIfMissing(getConfigDao(), "tasksDownloaded", "AccountDetails");
    addColumnIfMissing(getTaskDao(), "scanned", "TaskData");
    addColumnIfMissing(getTaskDao(), "failedTime", "TaskData");
    
    addColumnIfMissing(getPresentationDao(), "urlVideo", "PresentationData");
    addColumnIfMissing(getPresentationDao(), "urlEval", "PresentationData");
    addColumnIfMissing(getPresentationDao(), "urlOther", "PresentationData");
    
    // NewsData must exist before the exURL, intURL, iType and newi probes further down, or their
    // ALTER statements fail silently.
    try{
    TableUtils.createTable(connectionSource, NewsData.class);
    } catch (SQLException e) {}
    addColumnIfMissing(getAccountDao(), "tasksDownloaded", "AccountDetails");
    addColumnIfMissing(getAccountDao(), "newsDownloaded", "AccountDetails");
    addColumnIfMissing(getTaskDao(), "hideTitle", "TaskData");
    
    addColumnIfMissing(getNewsDao(), "exURL", "NewsData");
    addColumnIfMissing(getNewsDao(), "intURL", "NewsData");
    addColumnIfMissing(getNewsDao(), "iType", "NewsData");
    addColumnIfMissing(getBoothDao(), "exLogo1", "BoothData");
    addColumnIfMissing(getBoothDao(), "exLogo2", "BoothData");
    
    addColumnIfMissing(getPresentationDao(), "aal", "PresentationData");
    
    addColumnIfMissing(getConfigDao(), "hideAppUserPhone", "ConfigInfo");
    
    try{
      TableUtils.createTable(connectionSource, ExhibitorNotesData.class);
      } catch (SQLException e) {}
    
    addColumnIfMissing(getTaskDao(), "synced", "TaskData");
    
    try{
      TableUtils.createTable(connectionSource, ExpoScheduleData.class);
      } catch (SQLException e) {}
    
    addColumnIfMissing(getPresentationDao(), "timeDisplay", "PresentationData");
    addColumnIfMissing(getConfigDao(), "exButtons", "ConfigInfo");
    
    try{
      TableUtils.createTable(connectionSource, BitlyData.class);
    } catch (SQLException e) {}
    
    addColumnIfMissing(getConfigDao(), "hasSurveys", "ConfigInfo");
    
    addColumnIfMissing(getPosterDao(), "synchStamp", "PosterData");
    
    addColumnIfMissing(getPresentationDao(), "sID", "PresentationData");
    
    // These four go through the schedule DAO into the same ScheduleData table that the
    // presentation-DAO calls above extended.
    addColumnIfMissing(getScheduleDao(), "pscusu", "ScheduleData");
    addColumnIfMissing(getScheduleDao(), "p2xu", "ScheduleData");
    addColumnIfMissing(getScheduleDao(), "pamsu", "ScheduleData");
    addColumnIfMissing(getScheduleDao(), "pscu", "ScheduleData");
    
    // SurveyData, QuestionData and SyncData each get their own try, so one failed or redundant
    // creation does not block the others.
    try{
      TableUtils.createTable(connectionSource, SurveyData.class);
    } catch (SQLException e) {}
    
    try{
      TableUtils.createTable(connectionSource, QuestionData.class);
    } catch (SQLException e) {}
    
    try{
      TableUtils.createTable(connectionSource, SyncData.class);
    } catch (SQLException e) {}
    
    addColumnIfMissing(getAccountDao(), "AccountUCodesMP3", "AccountDetails");
    addColumnIfMissing(getConfigDao(), "posterZip", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "presZip", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "speakerZip", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "exZip", "ConfigInfo");

  	addColumnIfMissing(getConfigDao(), "rateAppProps", "ConfigInfo");
    
  	addColumnIfMissing(getConfigDao(), "exFloorFont", "ConfigInfo");
  	addColumnIfMissing(getNotesDao(), "notesU", "NotesData");
  	addColumnIfMissing(getPresentationDao(), "updatedSlidesCount", "PresentationData");
  	addColumnIfMissing(getPresentationDao(), "updatedPresentation2xSize", "PresentationData");
  	addColumnIfMissing(getPresentationDao(), "updatedMp3Segments", "PresentationData");
    
  	try{
  		TableUtils.createTable(connectionSource, SponsorData.class);
  	} catch (SQLException e) {}
    
  	addColumnIfMissing(getNewsDao(), "newi", "NewsData");
    
  	addColumnIfMissing(getConfigDao(), "noExHub", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "hermesUrl", "ConfigInfo");
    
  	// ssLabel and ssOrder are added here to ScheduleData and again below to SessionData. Each
  	// probe is separate because the table name is part of its select.
  	addColumnIfMissing(getScheduleDao(), "ssLabel", "ScheduleData");
  	addColumnIfMissing(getScheduleDao(), "ssOrder", "ScheduleData");

  	addColumnIfMissing(getPresenterDao(), "bookmarked", "PresenterData");
  	addColumnIfMissing(getPosterDao(), "speakerBookmarked", "PosterData");
    
  	try{
  		TableUtils.createTable(connectionSource, ReportingData.class);
  	} catch (SQLException e) {}

  	addColumnIfMissing(getSessionDao(), "ssLabel", "SessionData");
  	addColumnIfMissing(getSessionDao(), "ssOrder", "SessionData");
  	addColumnIfMissing(getSessionDao(), "date", "SessionData");
  	addColumnIfMissing(getConfigDao(), "skipAudioAutoPlay", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "hideUserEmailReq", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "exFloorFontCo", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "exFloorTextColor", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "exContactButtons", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "exMapLogoMode", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "exMapNameMode", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "exBrochureLabel", "ConfigInfo");

  	addColumnIfMissing(getBoothDao(), "boothFile", "BoothData");
    
  	// BoothSpeakerData is created before the sBio and sOrg probes that follow, which target that
  	// table.
  	try{
  		TableUtils.createTable(connectionSource, BoothSpeakerData.class);
  	} catch (SQLException e) {}
    
  	addColumnIfMissing(getBoothDao(), "cShareLogo", "BoothData");
    
  	addColumnIfMissing(getBoothSpeakerDao(), "sBio", "BoothSpeakerData");
  	addColumnIfMissing(getBoothSpeakerDao(), "sOrg", "BoothSpeakerData");
    
  	try{
  		TableUtils.createTable(connectionSource, QuestionResponseData.class);
  	} catch (SQLException e) {}
    
  	addColumnIfMissing(getConfigDao(), "appUserImageFlag", "ConfigInfo");
    
  	addColumnIfMissing(getPresentationDao(), "customPresValues", "PresentationData");
    addColumnIfMissing(getConfigDao(), "customPresFields", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "expoBrowseByImages", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "iNetKa", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "search", "ConfigInfo");
    
  	addColumnIfMissing(getConfigDao(), "exMaxRes", "ConfigInfo");
    
  	addColumnIfMissing(getConfigDao(), "whosWhoMode", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "whosWhoURL", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "whosWhoFilters", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "whosWhoLabel", "ConfigInfo");
  	addColumnIfMissing(getConfigDao(), "leaderboardURL", "ConfigInfo");
  	
  	try{
  		TableUtils.createTable(connectionSource, WhoData.class);
  	} catch (SQLException e) {}
    
  	addColumnIfMissing(getPosterDao(), "handout", "PosterData");
    
  	try{
  		TableUtils.createTable(connectionSource, PlayerData.class);
  	} catch (SQLException e) {}

  	addColumnIfMissing(getAccountDao(), "AccountSharePhoto", "AccountDetails");
  	
  	addColumnIfMissing(getPresenterDao(), "socialEmail", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "twitter", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "twitterHandler", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "facebook", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "linkedIn", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "instagram", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "pinterest", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "youtube", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "googlePlus", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "web", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "web2", "PresenterData");
  	addColumnIfMissing(getPresenterDao(), "blog", "PresenterData");
    
    addColumnIfMissing(getConfigDao(), "navBackgroundColor", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "navForegroundColor", "ConfigInfo");
    
    addColumnIfMissing(getConfigDao(), "homeScreenUrl", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "homeScreenVersion", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "menusJson", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "audienceResponseSystem", "ConfigInfo");
    
    addColumnIfMissing(getConfigDao(), "altHomeScreenUrl", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "dev1HomeScreenUrl", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "dev2HomeScreenUrl", "ConfigInfo");
    
  	addColumnIfMissing(getConfigDao(), "presenterSharingFlag", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "presenterSharingUrl", "ConfigInfo");
    
  	addColumnIfMissing(getConfigDao(), "eventUrl", "ConfigInfo");
    
  	// HomeScreenGrid and HomeScreenWidget are created before the many HomeScreenWidget and
  	// HomeScreenGrid column probes below. If creation failed for any reason other than the table
  	// existing, both the select and the ALTER of those probes fail, and nothing is reported.
  	try{
  		TableUtils.createTable(connectionSource, HomeScreenGrid.class);
  	} catch (SQLException e) {}
  	
  	try{
  		TableUtils.createTable(connectionSource, HomeScreenWidget.class);
  	} catch (SQLException e) {}
    
  	addColumnIfMissing(getPresentationDao(), "sessionEnd", "PresentationData");
  	addColumnIfMissing(getPresentationDao(), "sessionStartUnix", "PresentationData");
  	addColumnIfMissing(getPresentationDao(), "sessionStart", "PresentationData");
  	addColumnIfMissing(getPresentationDao(), "sessionEndUnix", "PresentationData");
    
    addColumnIfMissing(getPresentationDao(), "numberSorting", "PresentationData");
    
    addColumnIfMissing(getAccountDao(), "accountQrCodeBlob", "AccountDetails");
    
    addColumnIfMissing(getConfigDao(), "appUserAccessLevels", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "appUserAccessMessage", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "speakerJson", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "presenterJson", "ConfigInfo");
    addColumnIfMissing(getConfigDao(), "whoJson", "ConfigInfo");
    
  	addColumnIfMissing(getHomeScreenWidgetDao(), "headingBgColor", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "headingIsBold", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "footer", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "footerColor", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "footerBgColor", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "footerIsBold", "HomeScreenWidget");

  	addColumnIfMissing(getHomeScreenWidgetDao(), "headingFontSize", "HomeScreenWidget");

  	addColumnIfMissing(getAppUserDao(), "sharedByPermission", "AppUser");
    
  	// Add the columns that are now hosted in the HomeScreenWidget.
  	addColumnIfMissing(getHomeScreenWidgetDao(), "heroImage1", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "heroImage2", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "heroImage3", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "grabBagJsonProd", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "grabBagJsonAlt", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "grabBagJsonDev1", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "grabBagJsonDev2", "HomeScreenWidget");

  	addColumnIfMissing(getHomeScreenGridDao(), "gridType", "HomeScreenGrid");
  	addColumnIfMissing(getHomeScreenGridDao(), "grabBagWidgetId", "HomeScreenGrid");
  	
  	// TileRow and Subwidget are created before the Subwidget headingLocation probe further down.
  	try{
  		TableUtils.createTable(connectionSource, TileRow.class);
  	} catch (SQLException e) {}
  	
  	try{
  		TableUtils.createTable(connectionSource, Subwidget.class);
  	} catch (SQLException e) {}    	
    
  	addColumnIfMissing(getHomeScreenWidgetDao(), "isBgImageGradOn", "HomeScreenWidget");
    
  	addColumnIfMissing(getHomeScreenWidgetDao(), "accessibilityLabel", "HomeScreenWidget");
    
  	addColumnIfMissing(getPresentationDao(), "trackBG", "PresentationData");
  	addColumnIfMissing(getPresentationDao(), "trackFG", "PresentationData");
  	addColumnIfMissing(getPresentationDao(), "badges", "PresentationData");

  	addColumnIfMissing(getPresenterDao(), "addedToContacts", "PresenterData");
  	addColumnIfMissing(getPosterDao(), "addedToContacts", "PosterData");
  	addColumnIfMissing(getSubwidgetDao(), "headingLocation", "Subwidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "iconJustification", "HomeScreenWidget");
  	addColumnIfMissing(getAccountDao(), "posterQualitySet", "AccountDetails");
  	addColumnIfMissing(getAccountDao(), "posterQuality", "AccountDetails");
  	addColumnIfMissing(getConfigDao(), "faq", "ConfigInfo");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "landscapeImage", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "portraitImage", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "isFullScreen", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "unixStartCol", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "subwidgetForegroundColor", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "subwidgetBackgroundColor", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "isDaysDisplayed", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "isHoursDisplayed", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "isMinutesDisplayed", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "isSecondsDisplayed", "HomeScreenWidget");
  	addColumnIfMissing(getHomeScreenWidgetDao(), "roundMode", "HomeScreenWidget");
  	// This is the last step. A new schema change belongs after this line, and existing installs
  	// run it only once DATABASE_VERSION is raised.
  	addColumnIfMissing(getHomeScreenWidgetDao(), "headingShadow", "HomeScreenWidget");
    
	}
  
  /**
   * Helper method used to add a column and ignore errors if the 
   * column already exists.
   */
  private static void addColumnIfMissing(Dao dao, String key, String tableName) {
    // The probe select fails when the column is missing and also when the whole table is missing.
    // Any exception, not only SQLException, is taken to mean the column must be added.
    try {
      // For example, key "status" with tableName "AttendeeData" runs select status from
      // AttendeeData;. If that succeeds, the method returns having changed nothing. Both strings
      // are concatenated into the SQL, so they must be plain column and table identifiers.
      dao.executeRaw("select " + key + " from " + tableName + ";");
    } catch (Exception e) {
      try {
        // The column is always added as TEXT, whatever type the mapped field has, and existing
        // rows read NULL in it. In the example the statement is ALTER TABLE `AttendeeData` ADD
        // COLUMN status TEXT;. When the table itself is absent this fails too, and the error is
        // dropped.
        dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN " + key + " TEXT;");
      } catch (Exception ex) {}
    }
  }

  /**
   * There will be a dao for each class that represents a database table that needs accessed.
   */
  private Dao<AttendeeData, String> attendeeDao;
  /**
   * Looks up the DAO on first call and caches it in the field above. getDao's checked SQLException
   * is rethrown as a RuntimeException, so a caller gets either a DAO or an unchecked exception,
   * never null. onUpgrade calls this getter, so on an upgrade launch the field is set before any
   * other caller asks.
   */
  public final Dao<AttendeeData, String> getAttendeeDao() {
    if (attendeeDao == null) {
      try {
        attendeeDao = getDao(AttendeeData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return attendeeDao;
  }
  
  private Dao<BoothData, String> boothDao;
  /**
   * Same lazy lookup with String ids. onUpgrade uses it for the BoothData column probes.
   */
  public final Dao<BoothData, String> getBoothDao() {
    if (boothDao == null) {
      try {
        boothDao = getDao(BoothData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return boothDao;
  }
  
  private Dao<CourseData, String> courseDao;
  /**
   * CourseData is created in onCreate but never touched by onUpgrade, so this DAO is first fetched
   * only when a caller asks for it.
   */
  public final Dao<CourseData, String> getCourseDao() {
    if (courseDao == null) {
      try {
        courseDao = getDao(CourseData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return courseDao;
  }
  
  private Dao<PosterData, String> posterDao;
  public final Dao<PosterData, String> getPosterDao() {
    if (posterDao == null) {
      try {
        posterDao = getDao(PosterData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return posterDao;
  }
  
  private Dao<PresentationData, String> presentationDao;
  /**
   * onUpgrade uses this DAO both for PresentationData columns and for the ScheduleData probes,
   * because only the table name in each call decides where a column goes.
   */
  public final Dao<PresentationData, String> getPresentationDao() {
    if (presentationDao == null) {
      try {
        presentationDao = getDao(PresentationData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return presentationDao;
  }
  
  private Dao<PresenterData, String> presenterDao;
  public final Dao<PresenterData, String> getPresenterDao() {
    if (presenterDao == null) {
      try {
        presenterDao = getDao(PresenterData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return presenterDao;
  }
  
  private Dao<ScheduleData, String> scheduleDao;
  public final Dao<ScheduleData, String> getScheduleDao() {
    if (scheduleDao == null) {
      try {
        scheduleDao = getDao(ScheduleData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return scheduleDao;
  }
  
  private Dao<SessionData, String> sessionDao;
  public final Dao<SessionData, String> getSessionDao() {
    if (sessionDao == null) {
      try {
        sessionDao = getDao(SessionData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return sessionDao;
  }
  
  /**
   * TimeSaver is keyed by Integer ids. Its table exists only through onCreate.
   */
  private Dao<TimeSaver, Integer> timeSaverDao;
  public final Dao<TimeSaver, Integer> getTimeSaverDao() {
    if (timeSaverDao == null) {
      try {
        timeSaverDao = getDao(TimeSaver.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return timeSaverDao;
  }
  
  private Dao<PageData, Integer> pageDao;
  public final Dao<PageData, Integer> getPageDao() {
    if (pageDao == null) {
      try {
        pageDao = getDao(PageData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return pageDao;
  }
  
  private Dao<MapData, Integer> mapDao;
  public final Dao<MapData, Integer> getMapDao() {
    if (mapDao == null) {
      try {
        mapDao = getDao(MapData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return mapDao;
  }
  
  private Dao<ConfigInfo, Integer> configDao;
  /**
   * The ConfigInfo DAO is the one onUpgrade calls most often, so it is almost always cached after
   * an upgrade.
   */
  public final Dao<ConfigInfo, Integer> getConfigDao() {
    if (configDao == null) {
      try {
        configDao = getDao(ConfigInfo.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return configDao;
  }  
  
  private Dao<AppUser, String> appUserDao;
  /**
   * onUpgrade fetches this DAO for the sharedByPermission probe on AppUser.
   */
  public final Dao<AppUser, String> getAppUserDao() {
    if (appUserDao == null) {
      try {
        appUserDao = getDao(AppUser.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return appUserDao;
  }  
  
  private Dao<MessageData, String> messageDao;
  public final Dao<MessageData, String> getMessageDao() {
    if (messageDao == null) {
      try {
        messageDao = getDao(MessageData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return messageDao;
  }  
  
  private Dao<PhotoData, Integer> photoDao;
  public final Dao<PhotoData, Integer> getPhotoDao() {
    if (photoDao == null) {
      try {
        photoDao = getDao(PhotoData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return photoDao;
  }
  
  private Dao<AccountDetails, Integer> accountDao;
  /**
   * onUpgrade uses this DAO for the AccountDetails columns, including tasksDownloaded, which an
   * earlier step may already have added.
   */
  public final Dao<AccountDetails, Integer> getAccountDao() {
    if (accountDao == null) {
      try {
        accountDao = getDao(AccountDetails.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return accountDao;
  } 
  
  private Dao<CoordsData, Integer> coordsDao;
  public final Dao<CoordsData, Integer> getCoordsDao() {
    if (coordsDao == null) {
      try {
        coordsDao = getDao(CoordsData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return coordsDao;
  } 
  
  private Dao<TrackData, String> trackDao;
  public final Dao<TrackData, String> getTrackDao() {
    if (trackDao == null) {
      try {
        trackDao = getDao(TrackData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return trackDao;
  } 
  
  private Dao<NotesData, Integer> notesDao;
  public final Dao<NotesData, Integer> getNotesDao() {
    if (notesDao == null) {
      try {
        notesDao = getDao(NotesData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return notesDao;
  } 
  
  private Dao<TaskData, String> taskDao;
  /**
   * onUpgrade fetches this DAO only after the TaskData table has been created in the same pass.
   */
  public final Dao<TaskData, String> getTaskDao() {
    if (taskDao == null) {
      try {
        taskDao = getDao(TaskData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return taskDao;
  } 
  
  private Dao<AchievementData, String> achievementDao;
  public final Dao<AchievementData, String> getAchievementDao() {
    if (achievementDao == null) {
      try {
        achievementDao = getDao(AchievementData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return achievementDao;
  } 
  
  
  private Dao<NewsData, String> newsDao;
  /**
   * onUpgrade fetches this DAO after creating the NewsData table, for the exURL, intURL, iType and
   * newi probes.
   */
  public final Dao<NewsData, String> getNewsDao() {
    if (newsDao == null) {
      try {
        newsDao = getDao(NewsData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return newsDao;
  } 
  
  
  private Dao<ExhibitorNotesData, String> exhibitorNotesDao;
  public final Dao<ExhibitorNotesData, String> getExhibitorNotesDao() {
    if (exhibitorNotesDao == null) {
      try {
        exhibitorNotesDao = getDao(ExhibitorNotesData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return exhibitorNotesDao;
  } 
  
  
  private Dao<ExpoScheduleData, Integer> expoScheduleDao;
  public final Dao<ExpoScheduleData, Integer> getExpoScheduleDao() {
    if (expoScheduleDao == null) {
      try {
        expoScheduleDao = getDao(ExpoScheduleData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return expoScheduleDao;
  } 
  
  
  private Dao<BitlyData, Integer> bitlyDao;
  public final Dao<BitlyData, Integer> getBitlyDao() {
    if (bitlyDao == null) {
      try {
        bitlyDao = getDao(BitlyData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return bitlyDao;
  } 
  
  
  private Dao<SurveyData, String> surveyDao;
  public final Dao<SurveyData, String> getSurveyDao() {
    if (surveyDao == null) {
      try {
        surveyDao = getDao(SurveyData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return surveyDao;
  } 

  
  private Dao<QuestionData, String> questionDao;
  public final Dao<QuestionData, String> getQuestionDao() {
    if (questionDao == null) {
      try {
        questionDao = getDao(QuestionData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return questionDao;
  } 
  
  
  private Dao<SyncData, Integer> syncDao;
  public final Dao<SyncData, Integer> getSyncDao() {
    if (syncDao == null) {
      try {
        syncDao = getDao(SyncData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return syncDao;
  }
  
  
  private Dao<SponsorData, Integer> sponsorDao;
  public final Dao<SponsorData, Integer> getSponsorDao() {
    if (sponsorDao == null) {
      try {
        sponsorDao = getDao(SponsorData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return sponsorDao;
  } 
  
  
  private Dao<ReportingData, Integer> reportingDao;
  public final Dao<ReportingData, Integer> getReportingDao() {
    if (reportingDao == null) {
      try {
        reportingDao = getDao(ReportingData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return reportingDao;
  }
  

  
  private Dao<BoothSpeakerData, String> boothSpeakerDao;
  /**
   * onUpgrade fetches this DAO after creating the BoothSpeakerData table in the same pass.
   */
  public final Dao<BoothSpeakerData, String> getBoothSpeakerDao() {
    if (boothSpeakerDao == null) {
      try {
        boothSpeakerDao = getDao(BoothSpeakerData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return boothSpeakerDao;
  } 
 
  
  private Dao<QuestionResponseData, Integer> questionResponseDao;
  public final Dao<QuestionResponseData, Integer> getQuestionResponseDao() {
    if (questionResponseDao == null) {
      try {
        questionResponseDao = getDao(QuestionResponseData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return questionResponseDao;
  } 
  

  private Dao<WhoData, String> whoDao;
  public final Dao<WhoData, String> getWhoDao() {
    if (whoDao == null) {
      try {
        whoDao = getDao(WhoData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return whoDao;
  }
  
  
  private Dao<PlayerData, String> playerDao;
  public final Dao<PlayerData, String> getPlayerDao() {
    if (playerDao == null) {
      try {
        playerDao = getDao(PlayerData.class);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return playerDao;
  }


  private Dao<HomeScreenGrid, Integer> homeScreenGridDao;
  public final Dao<HomeScreenGrid, Integer> getHomeScreenGridDao(){
  	if (homeScreenGridDao == null) {
  		try {
  			homeScreenGridDao = getDao(HomeScreenGrid.class);
  		} catch (SQLException e) {
  			throw new RuntimeException(e);
  		}
  	}
  	return homeScreenGridDao;
  }

   
  private Dao<HomeScreenWidget, Integer> homeScreenWidgetDao;
  /**
   * onUpgrade fetches this DAO only after the HomeScreenWidget table has been created. It uses it
   * for the heading, footer, hero image, grab bag and countdown display columns.
   */
  public final Dao<HomeScreenWidget, Integer> getHomeScreenWidgetDao(){
  	if (homeScreenWidgetDao == null) {
  		try {
  			homeScreenWidgetDao = getDao(HomeScreenWidget.class);
  		} catch (SQLException e) {
  			throw new RuntimeException(e);
  		}
  	}
  	return homeScreenWidgetDao;
  }
  
  
  private Dao<HomeScreenIcon, Integer> homeScreenIconDao;
  public final Dao<HomeScreenIcon, Integer> getHomeScreenIconDao(){
  	if (homeScreenIconDao == null) {
  		try {
  			homeScreenIconDao = getDao(HomeScreenIcon.class);
  		} catch (SQLException e) {
  			throw new RuntimeException(e);
  		}
  	}
  	return homeScreenIconDao;
  }
  
  private Dao<TileRow, Integer> tileRowDao;
  public final Dao<TileRow, Integer> getTileRowDao(){
  	if (tileRowDao == null) {
  		try {
  			tileRowDao = getDao(TileRow.class);
  		} catch (SQLException e) {
  			throw new RuntimeException(e);
  		}
  	}
  	return tileRowDao;
  }
  
  private Dao<Subwidget, Integer> subwidgetDao;
  /**
   * onUpgrade uses this DAO for its single Subwidget probe, after that table is created.
   */
  public final Dao<Subwidget, Integer> getSubwidgetDao(){
  	if (subwidgetDao == null) {
  		try {
  			subwidgetDao = getDao(Subwidget.class);
  		} catch (SQLException e) {
  			throw new RuntimeException(e);
  		}
  	}
  	return subwidgetDao;
  }

	@Override
	public void close() {
		// decrementAndGet is atomic, so among threads closing at the same moment exactly one sees
		// the count reach zero. Only that thread closes the connection and drops the cached DAOs,
		// which are bound to the connection being shut. For example, after two getInstance calls
		// the first close brings the count to 1 and returns, and the second brings it to 0 and
		// shuts down. The count is static, so calling close on any helper object, including one
		// built with the public constructor, lowers it.
		if(openCount.decrementAndGet() == 0) {
			// ORMLite's close shuts the connection source and the SQLite database underneath it.
			super.close();
			// The DAO fields are cleared after the connection is closed, so a getter called on
			// this object afterwards calls getDao again instead of returning a DAO tied to the
			// closed connection.
			attendeeDao = null;
			boothDao = null;
			courseDao = null;
			posterDao = null;
			presentationDao = null;
			presenterDao = null;
			scheduleDao = null;
			sessionDao = null;
			timeSaverDao = null;
			pageDao = null;
			mapDao = null;
			configDao = null;
			appUserDao = null;
			messageDao = null;
			photoDao = null;
			accountDao = null;
			coordsDao = null;
			notesDao = null;
			trackDao = null;
			taskDao = null;
			achievementDao = null;
			newsDao = null;
			exhibitorNotesDao = null;
			expoScheduleDao = null;
			bitlyDao = null;
			surveyDao = null;
			questionDao = null;
			syncDao = null;
			sponsorDao = null;
			reportingDao = null;
			boothSpeakerDao = null;
			questionResponseDao = null;
			playerDao = null;
			homeScreenGridDao = null;
			homeScreenWidgetDao = null;
			homeScreenIconDao = null;
			tileRowDao = null;
			subwidgetDao = null;
			
			// With the static reference cleared, the next getInstance builds a fresh helper and
			// counts from 1 again. Code still holding this object holds a closed helper.
			instance = null;
		}
	}
  
}
