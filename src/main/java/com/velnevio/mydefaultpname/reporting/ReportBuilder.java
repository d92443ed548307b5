/*
 * Each count builds an ORMLite query on one DAO of the event database, filtered by the account's
 * event id passed as a SelectArg. Any SQLException is turned into -1 through one shared failure
 * step. The app and device facts come from the package info, the database file, the display, the
 * storage and the connectivity of the application context fetched at construction. Package info
 * that can't be read gives "" or 0.
 */
package com.velnevio.mydefaultpname.reporting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.NotesData;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Usage statistics of the account's event, counted from the event database, and facts about the
 * app and the device for the usage report. A count is -1 when the database cannot be read. The
 * helper is not closed here; its getters are called on each count, so a count still works after
 * the caller closed and reopened the helper.
 */
public class ReportBuilder {

	/**
	 * Screen names (class names) logged by analytics.ScreenTimeLogger.
	 */
	private static final String SLIDE_SHOW_SCREEN = "SlideShowActivity";

	/**
	 * Data types of the ReportingData rows.
	 */
	private static final String PRESENTATION_VIEWS = "PresentationViewsData";
	private static final String MAIN_SCREEN_AD_CLICKS = "MainScreenAdClicksData";

	private final AccountDetails account;
	private final EventDatabaseHelper db;
	private final Context context;

	public ReportBuilder(AccountDetails account, EventDatabaseHelper db) {
		this.account = account;
		this.db = db;
		this.context = EventScribeApplication.getAppContext();
	}

	/**
	 * "Tablet" for a screen at least 600dp wide in its narrow side, else "Phone".
	 */
	public static String getDeviceType() {
		Configuration config = EventScribeApplication.getAppContext().getResources().getConfiguration();
		// smallestScreenWidthDp is the narrower side in dp, so orientation does not matter; 599
		// gives Phone and 600 gives Tablet.
		return config.smallestScreenWidthDp >= 600 ? "Tablet" : "Phone";
	}

	/**
	 * Version of the Java runtime (Dalvik or ART) the app runs on.
	 */
	public static String getLibraryVersion() {
		return System.getProperty("java.vm.version");
	}

	/**
	 * Seconds spent on the event's screens, the sum of the logged visits.
	 */
	public long getActiveSeconds() {
		String eventId = account.getAppEventID();
		// With no event there is nothing to sum, so the result is 0 rather than the -1 of a
		// failure.
		if (eventId == null) {
			return 0;
		}
		try {
			Dao<TimeSaver, Integer> dao = db.getTimeSaverDao();
			QueryBuilder<TimeSaver, Integer> qb = dao.queryBuilder();
			// The visit lengths are summed in the database, so no rows are loaded one by one.
			qb.selectRaw("SUM(endTime - startTime)");
			qb.where().eq("appEventID", new SelectArg());
			// The SelectArg placeholder takes the event id from the argument list; the sum is in
			// ms, so 125400 becomes 125 seconds by integer division.
			return dao.queryRawValue(qb.prepareStatementString(), eventId) / 1000;
		} catch (SQLException e) {
			return failed(e);
		}
	}

	/**
	 * Slide notes of the event that hold text.
	 */
	public long getNotesCount() {
		try {
			Dao<NotesData, Integer> dao = db.getNotesDao();
			QueryBuilder<NotesData, Integer> qb = dao.queryBuilder();
			qb.setCountOf(true);
			// Notes whose text is null or the empty string are left out, so only notes with text
			// count.
			qb.where().eq("appEventID", new SelectArg(account.getAppEventID())).and()
					.isNotNull("notesText").and().ne("notesText", new SelectArg(""));
			return dao.countOf(qb.prepare());
		} catch (SQLException e) {
			return failed(e);
		}
	}

	/**
	 * Slide images of the event's presentations that are on disk, both slide sets.
	 */
	public long getSlideDownloadsCount() {
		try {
			Dao<PresentationData, String> dao = db.getPresentationDao();
			QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
			qb.where().eq("appEventID", new SelectArg(account.getAppEventID()));
			// Every presentation of the event is loaded because the slide counts are read per row
			// as strings, not summed in SQL.
			List<PresentationData> presentations = dao.query(qb.prepare());
			// Makes sure the disk cache is set up, or no file would be found.
			ImageCache.getDiskCache(context);
			long count = 0;
			for (PresentationData p : presentations) {
				count += countCachedSlides(p, p.getSlidesCount(), false);
				// The second call asks getFilenameURL for the updated set's files, so a
				// presentation with both sets can count up to both totals.
				count += countCachedSlides(p, p.getUpdatedSlidesCount(), true);
			}
			return count;
		} catch (SQLException e) {
			return failed(e);
		}
	}

	/**
	 * Counts the slides from 1 to the given count that getCachedFile finds. A count that is null
	 * or not a number gives 0, and a count of 0 or less gives 0 without looking. For example, "3"
	 * with files for slides 1 and 3 gives 2.
	 */
	private static long countCachedSlides(PresentationData p, String slidesCount, boolean updated) {
		int slides;
		try {
			slides = Integer.parseInt(slidesCount);
		} catch (NumberFormatException e) {
			return 0;
		}
		long count = 0;
		for (int i = 1; i <= slides; i++) {
			if (ImageCache.getCachedFile(p.getFilenameURL(String.valueOf(i), updated)) != null) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Openings of the event's presentation details.
	 */
	public long getPresentationViewsCount() {
		return countReports(PRESENTATION_VIEWS);
	}

	/**
	 * Visits of the slide show screen.
	 */
	public long getSlideViewsCount() {
		try {
			Dao<TimeSaver, Integer> dao = db.getTimeSaverDao();
			QueryBuilder<TimeSaver, Integer> qb = dao.queryBuilder();
			qb.setCountOf(true);
			// Counts rows, not seconds: each logged visit of the slide show screen is one view,
			// however long it lasted.
			qb.where().eq("appEventID", new SelectArg(account.getAppEventID())).and()
					.eq("screenName", new SelectArg(SLIDE_SHOW_SCREEN));
			return dao.countOf(qb.prepare());
		} catch (SQLException e) {
			return failed(e);
		}
	}

	/**
	 * Notes taken on the event's exhibitors.
	 */
	public long getAnnotationsCount() {
		try {
			Dao<ExhibitorNotesData, String> dao = db.getExhibitorNotesDao();
			QueryBuilder<ExhibitorNotesData, String> qb = dao.queryBuilder();
			qb.setCountOf(true);
			// Every exhibitor note row of the event counts, including notes with empty text.
			qb.where().eq("appEventID", new SelectArg(account.getAppEventID()));
			return dao.countOf(qb.prepare());
		} catch (SQLException e) {
			return failed(e);
		}
	}

	/**
	 * Taps on the banner of the event's main screen.
	 */
	public long getMainScreenAdClicksCount() {
		return countReports(MAIN_SCREEN_AD_CLICKS);
	}

	/**
	 * Shared counter of the event's ReportingData rows of one data type, used for presentation
	 * views and main screen banner clicks.
	 */
	private long countReports(String dataType) {
		try {
			Dao<ReportingData, Integer> dao = db.getReportingDao();
			QueryBuilder<ReportingData, Integer> qb = dao.queryBuilder();
			qb.setCountOf(true);
			qb.where().eq("appEventID", new SelectArg(account.getAppEventID())).and()
					.eq("dataType", new SelectArg(dataType));
			return dao.countOf(qb.prepare());
		} catch (SQLException e) {
			return failed(e);
		}
	}

	/**
	 * Logs a breadcrumb and the exception, then gives -1 so callers can tell a failed count from a
	 * real 0.
	 */
	private static long failed(SQLException e) {
		Crashlytics.log("Error counting usage statistics");
		Crashlytics.logException(e);
		return -1;
	}

	/**
	 * When the app was first installed, or "" when the package cannot be read.
	 */
	public String getInstallDate() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : formatDate(info.firstInstallTime);
	}

	/**
	 * When the stored event data last changed: downloads, syncs and the logged screen time all
	 * write the event database.
	 */
	public String getLastSyncDate() {
		// Uses the database file's modification time; a missing file, for example before any
		// download, gives "".
		File file = context.getDatabasePath(db.getDatabaseName());
		return file.exists() ? formatDate(file.lastModified()) : "";
	}

	public String getAppVersion() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	public int getAppBuild() {
		PackageInfo info = getPackageInfo();
		// 0 stands for a package that can't be read, because an int has no empty value.
		return info == null ? 0 : info.versionCode;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * Screen size in pixels.
	 */
	public int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	/**
	 * Screen density in dots per inch.
	 */
	public int getScreenDensity() {
		return getDisplayMetrics().densityDpi;
	}

	/**
	 * Free and total bytes of the internal storage that holds the app's data.
	 */
	@SuppressWarnings("deprecation")
	public long getFreeStorage() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return stat.getAvailableBytes();
		}
		// The cast to long comes before the multiplication, so 2,000,000 blocks of 4096 bytes give
		// 8,192,000,000 instead of overflowing int; newer systems give the byte count directly.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	@SuppressWarnings("deprecation")
	public long getTotalStorage() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return stat.getTotalBytes();
		}
		// Uses the same long arithmetic as the free storage count.
		return (long) stat.getBlockCount() * stat.getBlockSize();
	}

	/**
	 * The connected network, e.g. "WIFI" or "MOBILE LTE"; "None" without a connection.
	 */
	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated as no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "None";
		}
		String subtype = info.getSubtypeName();
		// A null or empty subtype leaves only the type name, such as "WIFI"; a mobile link with
		// subtype "LTE" gives "MOBILE LTE".
		return subtype == null || subtype.length() == 0 ? info.getTypeName()
				: info.getTypeName() + " " + subtype;
	}

	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Callers turn null into "" or 0 instead of failing.
			return null;
		}
	}

	private DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Without a window manager, the resources' metrics are copied into the new object, so
		// callers always get a filled object of their own.
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(metrics);
		} else {
			metrics.setTo(context.getResources().getDisplayMetrics());
		}
		return metrics;
	}

	private static String formatDate(long millis) {
		// SimpleDateFormat keeps mutable state, so a new one per call avoids sharing it between
		// threads; Locale.US keeps the digits ASCII, and the device's time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}
