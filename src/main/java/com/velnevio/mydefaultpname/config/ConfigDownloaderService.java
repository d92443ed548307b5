/*
 * Adds no behavior to RetrieveConfigInfoData; its public no-argument constructor is what Android
 * needs to create the service.
 */
package com.velnevio.mydefaultpname.config;

/**
 * Downloads the config of an event again, started by the alarm that utils.SyncScheduler sets
 * (extra "eventId"). It runs the same steps as RetrieveConfigInfoData: the config download,
 * then the home screen, with the same events and retries.
 */
public class ConfigDownloaderService extends RetrieveConfigInfoData {

	public ConfigDownloaderService() {
		super();
	}
}
