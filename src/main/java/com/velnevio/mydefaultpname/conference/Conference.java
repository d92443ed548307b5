/*
 * Builds a snapshot of one event's data from four sources: the account row and the config row,
 * both matched on the "appEventID" column of the event database; the app row, matched on "eventID"
 * in the main database; and settings loaded through IntentFactory. getConference is the usual
 * entry point. It runs the three static loaders one after another, and each loader opens its
 * helper, runs a single first-match query and closes the helper. A loader returns null when
 * nothing matched or the query threw SQLException, so any of the held objects can be null.
 */
package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

/**
 * Convenience class to store and provide easy lookup for the information of a
 * specific conference.
 * 
 */
public class Conference implements Serializable {

	private static final long serialVersionUID = -5835199953829695395L;



	/**
	 * Any of these can be null when the matching loader found no row or failed; only config can be
	 * replaced after construction, through setConfig.
	 */
	private AccountDetails account = null;
	private ConfigInfo config = null;
	private AppInfo app = null;
	private SettingsInfo settings = null;

	
	public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) { 
		this.account = account;
		this.config = config;
		this.app = app;
		this.settings = settings;
	}
	
	/**
	 * Runs the loaders in the order account, config, app, then reads settings, which do not depend
	 * on the ID at all.
	 */
	public static Conference getConference(String accountEventID) {
		AccountDetails account = loadAccountDetails(accountEventID);
		ConfigInfo config = loadConfigInfo(accountEventID);
		AppInfo app = loadAppInfo(accountEventID);
		SettingsInfo settings = IntentFactory.loadSettings(EventScribeApplication.getAppContext());
		return new Conference(account, config, app, settings);
    }
	
	public AccountDetails getAccount() {
		return account;
	}

	public ConfigInfo getConfig() {
		return config;
	}
	

	public AppInfo getApp() {
		return app;
	}
	
	public SettingsInfo getSettings() {
		return settings;
	}


	/**
	 * Reads from the app row, so this throws NullPointerException when no AppInfo matched the ID
	 * given to getConference; getClientId behaves the same way.
	 */
	public String getEventId() {
		return app.getEventID();
	}

	public String getClientId() {
		return app.getClientID();
	}
	
	
	public void setConfig(ConfigInfo config) {
		this.config = config;
	}

	
	
	/**
	 * Returns the first ConfigInfo whose appEventID equals the ID; a SQLException is printed and
	 * yields null, and the helper is closed in every case.
	 */
	private static ConfigInfo loadConfigInfo(String eventId) {
		ConfigInfo config = null;
		EventDatabaseHelper databaseHelper = EventDatabaseHelper
				.getInstance(EventScribeApplication.getAppContext());
		Dao<ConfigInfo, Integer> configDao = databaseHelper.getConfigDao();

		try {
			QueryBuilder<ConfigInfo, Integer> qb = configDao.queryBuilder();
			qb.where().eq("appEventID", eventId);
			config = configDao.queryForFirst(qb.prepare());
		} catch (SQLException e1) {
			e1.printStackTrace();
		} finally {
			databaseHelper.close();
		}
		return config;
	}
	
	
	/**
	 * Same pattern as loadConfigInfo, but against the main DatabaseHelper and its eventID column;
	 * unlike the account lookup, a miss here is not reported anywhere.
	 */
	private static AppInfo loadAppInfo(String accountEventId) {
		AppInfo app = null;
		DatabaseHelper databaseHelper = DatabaseHelper
				.getInstance(EventScribeApplication.getAppContext());

		try {
			Dao<AppInfo, Integer> appInfoDao = databaseHelper.getAppInfoDao();
			QueryBuilder<AppInfo, Integer> qb = appInfoDao.queryBuilder();
			qb.where().eq("eventID", accountEventId);
			app = appInfoDao.queryForFirst(qb.prepare());
		} catch (SQLException e1) {
			e1.printStackTrace();
		} finally {
			databaseHelper.close();
		}
		return app;
	}
	
	
	/**
	 * Unlike the other two loaders, this also sends query failures to Crashlytics.
	 */
	private static AccountDetails loadAccountDetails(String accountEventId) {
		AccountDetails accts = null;
		EventDatabaseHelper databaseHelper = EventDatabaseHelper
				.getInstance(EventScribeApplication.getAppContext());

		try {
			Dao<AccountDetails, Integer> accountDao = databaseHelper
					.getAccountDao();
			QueryBuilder<AccountDetails, Integer> qb = accountDao.queryBuilder();
			qb.where().eq("appEventID", accountEventId);
			accts = accountDao.queryForFirst(qb.prepare());

		} catch (SQLException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		} finally {
			databaseHelper.close();
		}
		
		// When no account matched, this writes the row count and every stored account to the
		// Crashlytics log. It then records a synthetic NullPointerException with logException.
		// That exception is caught at once, so the caller still receives null rather than an
		// exception.
		if (accts == null) {
			try {
				Dao<AccountDetails, Integer> accountDao = databaseHelper
						.getAccountDao();
				QueryBuilder<AccountDetails, Integer> qb = accountDao
						.queryBuilder();
				List<AccountDetails> accountDetails = accountDao.query(qb.prepare());
				Crashlytics.log("account size: " + accountDetails.size());
				for (AccountDetails ad : accountDetails) {
					Crashlytics.log(ad.toString());
				}
			} catch (SQLException exception) {
				Crashlytics.logException(exception);
				exception.printStackTrace();
			} finally {
				databaseHelper.close();
			}
			NullPointerException npe = new NullPointerException(
					"Account Details is null within Conference getAccountDetails");
			try {
				throw npe;
			} catch (NullPointerException e) {
				Crashlytics.logException(npe);
			}
		}
		
		return accts;
	}
	
}
