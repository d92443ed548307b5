package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads the attendees of an event again (content type 4), started by the alarm that
 * utils.SyncScheduler sets.
 */
public class AttendeeDownloaderService extends RetrieveData {
}
