package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads the posters of an event again (content type 2), started by the alarm that
 * utils.SyncScheduler sets.
 */
public class PosterDownloaderService extends RetrieveData {
}
