package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads the leaderboard players of an event again (content type 21), started by the alarm that
 * utils.SyncScheduler sets.
 */
public class PlayerDownloadService extends RetrieveData {
}
