/*
 * Answers, per numeric section type, whether that section of one conference is stored, and records
 * a finished download. isUpToDate reads account flags or the conference's config and account, or
 * counts stored grids through hasGrid. setDownloaded writes the same flags to the account the app
 * holds and to the stored account rows. Every database use gets the helper and closes it in
 * finally.
 */
package com.velnevio.mydefaultpname.download;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * Tells whether a section of a conference (a download type of utils.ContentTypes) has been
 * downloaded. Event info (presentations, presenters, speakers, schedule, event), posters, app
 * users, attendees, exhibitors, news and tasks are read from the account's "...Downloaded" flags;
 * config and account from the stored conference; the home screen grid and grab bags from the
 * stored grids. The other types keep no download state and are never up to date. A section's
 * download that succeeds sets its flag through {@link #setDownloaded(int)}.
 */
public class DownloadStatusChecker {

	private final Conference conference;

	public DownloadStatusChecker(Conference conference) {
		this.conference = conference;
	}

	/**
	 * For example, type 4 with no account gives false, and with an account it gives
	 * isAttendeesDownloaded(). An unknown type such as 99 gives false.
	 */
	public boolean isUpToDate(int type) {
		AccountDetails account = conference.getAccount();
		// These types are answered before the null account check because they do not read the
		// account flags.
		switch (type) {
		case 8:
			return conference.getConfig() != null;
		case 10:
			return account != null;
		case 23:
			return hasGrid("Brickwall");
		case 24:
			return hasGrid("GrabBag");
		default:
			break;
		}
		// Every remaining type reads a flag of the account, so none can be up to date without one.
		if (account == null) {
			return false;
		}
		switch (type) {
		case 1:
		case 6:
		case 7:
		case 12:
		case 13:
			return account.isEventInfoDownloaded();
		case 2:
			return account.isPostersDownloaded();
		case 3:
			return account.isAppUserDownloaded();
		case 4:
			return account.isAttendeesDownloaded();
		case 5:
			return account.isExhibitorsDownloaded();
		case 9:
			return account.isNewsDownloaded();
		case 17:
			return account.isTasksDownloaded();
		default:
			return false;
		}
	}

	/**
	 * Sets the account's flag that isUpToDate reads for a section, on the stored account and on the
	 * one the screens hold. Only its column is written, so the account's other fields, set
	 * meanwhile on the screens, are kept. Types without a flag are left alone.
	 */
	public void setDownloaded(int type) {
		AccountDetails current = EventScribeApplication.getAccountDetails();
		// The app's account is changed only when it belongs to this conference's event. Otherwise
		// the flag is set on a throwaway object and only the database rows change.
		AccountDetails held = current != null && conference.getEventId().equals(current.getAppEventID())
				? current : new AccountDetails();
		String column;
		switch (type) {
		case 1:
		case 6:
		case 7:
		case 12:
		case 13:
			column = "eventInfoDownloaded";
			held.setEventInfoDownloaded(true);
			break;
		case 2:
			column = "postersDownloaded";
			held.setPostersDownloaded(true);
			break;
		case 3:
			column = "appUserDownloaded";
			held.setAppUserDownloaded(true);
			break;
		case 4:
			column = "attendeesDownloaded";
			held.setAttendeesDownloaded(true);
			break;
		case 5:
			column = "exhibitorsDownloaded";
			held.setExhibitorsDownloaded(true);
			break;
		case 9:
			column = "newsDownloaded";
			held.setNewsDownloaded(true);
			break;
		case 17:
			column = "tasksDownloaded";
			held.setTasksDownloaded(true);
			break;
		default:
			// Types without a flag return before the database is opened.
			return;
		}
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(EventScribeApplication.getAppContext());
		try {
			UpdateBuilder<AccountDetails, Integer> update = helper.getAccountDao().updateBuilder();
			// Updates every account row of the event. When none exists, nothing is written and no
			// error is raised.
			update.updateColumnValue(column, true).where().eq("appEventID", new SelectArg(conference.getEventId()));
			update.update();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} finally {
			// Runs on both success and SQLException, so each getInstance call is matched by a
			// close.
			helper.close();
		}
	}

	/**
	 * Whether a grid of the given type is stored for the conference.
	 */
	private boolean hasGrid(String gridType) {
		// Without an app on the conference, no grid is looked up.
		if (conference.getApp() == null) {
			return false;
		}
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(EventScribeApplication.getAppContext());
		try {
			QueryBuilder<HomeScreenGrid, Integer> qb = helper.getHomeScreenGridDao().queryBuilder();
			qb.setCountOf(true);
			qb.where().eq("appEventID", new SelectArg(conference.getEventId())).and()
					.eq("gridType", new SelectArg(gridType));
			// Counts matching rows instead of loading them, so the grid's eager widget collection
			// is never read.
			return helper.getHomeScreenGridDao().countOf(qb.prepare()) > 0;
		} catch (SQLException e) {
			Crashlytics.logException(e);
			return false;
		} finally {
			helper.close();
		}
	}
}
