/*
 * Sleeps for the auto sync service's retry delay, capped at 1,800,000 ms (30 minutes); an
 * interrupt or any other exception just ends the wait early.
 */
package com.velnevio.mydefaultpname.service;

final class SyncDelayThread extends Thread {
	final AutoSyncService autoSyncService;
	
	SyncDelayThread(AutoSyncService paramAutoSyncService) {
		autoSyncService = paramAutoSyncService;
	}

	@Override
	public final void run() {
		try {
			sleep(Math.min(1800000, autoSyncService.retryDelay));
			return;
		} catch (Exception localException) {}
	}
}
