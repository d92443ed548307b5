package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads the exhibitors (booths) of an event again (content type 5), started by the alarm that
 * utils.SyncScheduler sets.
 */
public class BoothDownloaderService extends RetrieveData {
}
