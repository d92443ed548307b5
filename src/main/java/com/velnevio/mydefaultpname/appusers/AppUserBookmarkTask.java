/*
 * Builds one SyncData record from the bookmarked app user and the signed-in account, and adds it
 * to the sync manager's queue.
 */
package com.velnevio.mydefaultpname.appusers;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Queues an app user's bookmark state for the server, as sync data of type "AppUser": the
 * account's key, event and id, the bookmarked user's account id and "1" or "0". The caller owns
 * the manager and starts or closes it.
 */
public final class AppUserBookmarkTask implements Runnable {

	private final SyncManager syncManager;
	private final AppUser appUser;
	private final AccountDetails account;

	public AppUserBookmarkTask(SyncManager syncManager, AppUser appUser, AccountDetails account) {
		this.syncManager = syncManager;
		this.appUser = appUser;
		this.account = account;
	}

	@Override
	public void run() {
		SyncData data = new SyncData();
		data.setDataId(appUser.getAccountID());
		data.setDataType("AppUser");
		data.setPostData(TextUtils.join("@@@", new String[] { account.getAccountKey(), account.getAppEventID(),
				account.getAccountID(), appUser.getAccountID(), "1".equals(appUser.getBookmarked()) ? "1" : "0" }));
		syncManager.add(data);
	}
}
