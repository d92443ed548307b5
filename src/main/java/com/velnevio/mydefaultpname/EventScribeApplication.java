/*
 * Holds the current event's data in static fields for the whole process. Screens fill them through
 * setters, and getAppInfo and getConfig also load them from the databases on the first read.
 * appContext is set in onCreate, so initialize and every lazy getter depend on the Application
 * having been created first. A cached value stays until a setter replaces it; nothing here clears
 * one value when another changes.
 */
package com.velnevio.mydefaultpname;

import android.app.Application;
import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoDao;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerInfoDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.trackdata.AppInfoDao;
import com.velnevio.mydefaultpname.utils.TrackingUtils;

/**
 * The application. It holds the context and the event that is currently open: its app info,
 * account, config and settings, so screens need not load them again.
 */
public class EventScribeApplication extends Application {

	/**
	 * Set in onCreate. It is static so the static getters can reach it without an instance.
	 */
	private static Context appContext = null;
	private static AppInfo appInfo = null;
	private static AccountDetails accountDetails = null;
	private static ConfigInfo configInfo = null;
	private static SettingsInfo settingsInfo = null;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	/**
	 * Sets up the shared services that the screens use; safe to call more than once.
	 */
	public static void initialize() {
		// This reads appContext, so it must run after onCreate has stored the context.
		ImageLoader.init(appContext);
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * The container is read from the container database on each call.
	 */
	public static ContainerInfo getAppContainerInfo() {
		ContainerInfoDao dao = new ContainerInfoDao(appContext);
		ContainerInfo containerInfo = dao.queryFirst(new QueryParams());
		dao.close();
		return containerInfo;
	}

	/**
	 * The event being shown; when none was set in this process (the launcher opened the only
	 * event, or the app was restarted), the one whose ids TrackingUtils keeps is read back.
	 */
	public static AppInfo getAppInfo() {
		// The appContext check stops a call made before onCreate from building a DAO with no
		// context; the method then returns null. A found row is kept, but on a miss the field
		// stays null and the next call queries again.
		if (appInfo == null && appContext != null) {
			AppInfoDao dao = new AppInfoDao(appContext);
			// Both ids must match. TrackingUtils supplies the event and client ids that were
			// loaded last.
			appInfo = dao.queryFirst(new QueryParams().equalTo("eventID", TrackingUtils.getValue("loadedEventID"))
					.equalTo("clientID", TrackingUtils.getValue("loadedClientID")));
			dao.close();
		}
		return appInfo;
	}

	public static void setAppInfo(AppInfo info) {
		// Replaces only the event. A config cached for an earlier event stays in configInfo until
		// setConfigInfo replaces it.
		appInfo = info;
	}

	public static AccountDetails getAccountDetails() {
		return accountDetails;
	}

	public static void setAccountDetails(AccountDetails details) {
		accountDetails = details;
	}

	/**
	 * The open event's config. Until one is set it is read from the event database, where the
	 * config download stores it; null while the event has none yet.
	 */
	public static ConfigInfo getConfig() {
		// Reads the appInfo field, not getAppInfo(), so this never starts the app info load. Until
		// app info is set or lazily read, the method returns null without querying.
		if (configInfo == null && appInfo != null) {
			ConfigInfoDao dao = new ConfigInfoDao(appContext);
			// The lookup is keyed by the event id alone. As in getAppInfo, a miss leaves the field
			// null and is retried on the next call.
			configInfo = dao.queryFirst(new QueryParams().equalTo("appEventID", appInfo.getEventID()));
			dao.close();
		}
		return configInfo;
	}

	public static void setConfigInfo(ConfigInfo info) {
		configInfo = info;
	}

	public static SettingsInfo getSettingsInfo() {
		return settingsInfo;
	}

	public static void setSettingsInfo(SettingsInfo info) {
		// Only this setter fills the field; there is no lazy load, so it is null until a screen
		// stores settings.
		settingsInfo = info;
	}
}
