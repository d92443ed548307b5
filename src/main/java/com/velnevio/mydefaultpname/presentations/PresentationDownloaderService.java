package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads the presentations of an event again (content type 1), started by the alarm that
 * utils.SyncScheduler sets.
 */
public class PresentationDownloaderService extends RetrieveData {
}
