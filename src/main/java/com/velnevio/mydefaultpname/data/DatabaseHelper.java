/*
 * Opens the app-level SQLite database through OrmLite as one process-wide instance, creates four
 * tables when the file is first made, and patches the schema on upgrade by adding any missing
 * columns or tables. Each getInstance call raises a shared reference count and each close lowers
 * it. Only the close that brings the count to zero really closes the connection and drops the
 * cached DAOs and the singleton, so every getInstance must be paired with exactly one close. The
 * DAO getters build their DAO on first use and cache it until that final close.
 */
package com.velnevio.mydefaultpname.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.sbi2016.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Database helper class used to manage the creation and upgrading of the
 * database. This class also provides the DAOs used by the other classes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Filled lazily by the getters below and reset to null in close, so a helper rebuilt after a
	 * full close builds fresh DAOs.
	 */
	private Dao<AppInfo, Integer> appInfoDao;
	private Dao<ContainerInfo, Integer> containerInfoDao;
	private Dao<SettingsInfo, Integer> settingsInfoDao;
	private Dao<BannerData, Integer> bannerDataDao;

	// Keeps track of how many references to this class are open. When this
	// count reaches 0 then the database connection will be closed.
	private static final AtomicInteger openCount = new AtomicInteger(0);

	// Keep a single instance of this class available as much as possible
	private static DatabaseHelper instance = null;

	/**
	 * Private so that instances come only from getInstance. Raising the version number passed here
	 * is what makes SQLite call onUpgrade on an existing database file.
	 */
	private DatabaseHelper(Context context) {
		super(context, "es_container.db", null, 19, R.raw.ormlite_config);
	}

	/**
	 * Keeps the application context rather than the caller's, because the shared instance outlives
	 * any single caller.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null) {
					instance = new DatabaseHelper(context.getApplicationContext());
				}
			}
		}
		// Incremented on every call, including when the instance already exists, so each caller
		// owns one reference.
		openCount.incrementAndGet();
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// If one createTable throws, the tables after it are not created; the error is only logged
		// and onCreate returns normally.
		try {
			TableUtils.createTable(connectionSource, AppInfo.class);
			TableUtils.createTable(connectionSource, ContainerInfo.class);
			TableUtils.createTable(connectionSource, SettingsInfo.class);
			TableUtils.createTable(connectionSource, BannerData.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Unable to create databases", e);
		}

	}
	
	
	/********************** UPGRADES **********************/	
	/*
	 * Every step only adds its column or table when it is missing, so all
	 * steps run on each upgrade regardless of the old version.
	 */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVer, int newVer) {

    	// Every step goes through the DAO getters, which create their DAOs on this helper during
    	// the upgrade itself.
    	addTextColumnIfMissing(getContainerDao(), "isContainerOverridden", "ContainerInfo");
    	addBooleanColumnIfMissing(getSettingsDao(), "wifiDownloadSet", "SettingsInfo");
    	addBooleanColumnIfMissing(getSettingsDao(), "wifiOnly", "SettingsInfo");
    	addTextColumnIfMissing(getAppInfoDao(), "loginLabels", "AppInfo");
    	addTextColumnIfMissing(getAppInfoDao(), "eventCode", "AppInfo");
    	//*********************** BANNER DATA ***********************//
    	try {
    		// createTable fails when the table already exists, and that failure is swallowed, so
    		// on newer databases this line changes nothing.
    		TableUtils.createTable(connectionSource, BannerData.class);
    	} catch (Exception e) { }
    	addTextColumnIfMissing(getAppInfoDao(), "ordering", "AppInfo");
    	addTextColumnIfMissing(getAppInfoDao(), "eventCreateAccStyle", "AppInfo");
    	addTextColumnIfMissing(getAppInfoDao(), "loginPWcase", "AppInfo");
    	addTextColumnIfMissing(getAppInfoDao(), "loginPWhide", "AppInfo");
    	addTextColumnIfMissing(getAppInfoDao(), "eventBucket", "AppInfo");
    	
    	addTextColumnIfMissing(getContainerDao(), "containers", "ContainerInfo");

    	addTextColumnIfMissing(getAppInfoDao(), "loginButtonColor", "AppInfo");
    	addTextColumnIfMissing(getAppInfoDao(), "navBackgroundColor", "AppInfo");
    	addTextColumnIfMissing(getAppInfoDao(), "navForegroundColor", "AppInfo");
    	
    	addTextColumnIfMissing(getAppInfoDao(), "loginQr", "AppInfo");
    }
    
    /**
     * Any exception from the probe select is taken to mean the column is missing. For example,
     * selecting loginQr from AppInfo fails on an old schema, so ALTER TABLE `AppInfo` ADD COLUMN
     * loginQr TEXT runs. If the ALTER itself fails, that is ignored too.
     */
    private static void addTextColumnIfMissing(Dao dao, String attributeName, String tableName) {
    	try {
    		dao.executeRaw("select " + attributeName + " from " + tableName + ";");
    	} catch (Exception e) {
    		try {
    			dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN " + attributeName + " TEXT;");
    		} catch (Exception e2) {
    		}
    	}
    }
    
    /**
     * Same probe as addTextColumnIfMissing, but the new column gets DEFAULT FALSE, so rows that
     * already exist read as false instead of null.
     */
    private static void addBooleanColumnIfMissing(Dao dao, String attributeName, String tableName) {
    	
    	try {
    		dao.executeRaw("select " + attributeName + " from " + tableName + ";");
    	} catch (Exception e) {

    		try {
    			dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN " + attributeName + " BOOLEAN DEFAULT FALSE;");
    		} catch (Exception e2) {

    		}
    	}
    }
    
    /*********************** DAOs ***********************/

	public final Dao<ContainerInfo, Integer> getContainerDao() {
		// The checked SQLException is wrapped in an unchecked exception, so callers need no
		// handling; the same pattern is used in the other DAO getters.
		if (containerInfoDao == null) {
			try {
				containerInfoDao = getDao(ContainerInfo.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return containerInfoDao;
	}
	
	public final Dao<AppInfo, Integer> getAppInfoDao() {
		if (appInfoDao == null) {
			try {
				appInfoDao = getDao(AppInfo.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return appInfoDao;
	}
	
	
	public final Dao<SettingsInfo, Integer> getSettingsDao() {
		if (settingsInfoDao == null) {
			try {
				settingsInfoDao = getDao(SettingsInfo.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return settingsInfoDao;
	}
	
	public final Dao<BannerData, Integer> getBannerDao() {
		if (bannerDataDao == null) {
			try {
				bannerDataDao = getDao(BannerData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return bannerDataDao;
	}
	

	@Override
	public void close() {
		// Earlier closes only lower the count. Clearing instance here makes the next getInstance
		// build a new helper rather than reuse a closed one.
		if (openCount.decrementAndGet() == 0) {
			super.close();
			appInfoDao = null;
			containerInfoDao = null;
			settingsInfoDao = null;
			bannerDataDao = null;
			instance = null;
		}
	}
}
