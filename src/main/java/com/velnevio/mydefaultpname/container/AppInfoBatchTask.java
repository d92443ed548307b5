/*
 * Merges the apps ContainerSaxHandler just parsed with the stored table. A new app is marked
 * logged in when a logged-in stored app has the same event and client IDs; then every stored row
 * is deleted and the new list is inserted.
 */
package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.apps.AppInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Replaces the stored apps with the ones just parsed, in one batch. An app the user is logged in
 * to stays logged in.
 */
final class AppInfoBatchTask implements Callable<Void> {

	private final ContainerSaxHandler handler;

	AppInfoBatchTask(ContainerSaxHandler handler) {
		this.handler = handler;
	}

	@Override
	public Void call() throws Exception {
		// Must be read before the delete below, because the login flags are copied from these
		// rows.
		List<AppInfo> old = handler.appInfoDao.queryForAll();
		for (AppInfo app : handler.appInfos) {
			for (AppInfo stored : old) {
				if (stored.isLoggedIn() && stored.getEventID() != null && stored.getEventID().equals(app.getEventID())
						&& stored.getClientID() != null && stored.getClientID().equals(app.getClientID())) {
					app.setLoggedIn(true);
				}
			}
		}
		handler.appInfoDao.delete(old);
		for (AppInfo app : handler.appInfos) {
			handler.appInfoDao.create(app);
		}
		return null;
	}
}
