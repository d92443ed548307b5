package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.service.ContentDownloadService;

/**
 * Downloads the leaderboard players of an event again (content type 21), started by the alarm that
 * utils.SyncScheduler sets.
 */
public class PlayerDownloadService extends ContentDownloadService {

	public PlayerDownloadService() {
		super("PlayerDownloadService", 21);
	}
}
