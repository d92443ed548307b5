package com.velnevio.mydefaultpname.sync;

/**
 * Sends one queued sync record of a given data type to the server.
 */
public interface SyncHandler {

	/**
	 * Runs on the calling thread, which must not be the UI thread.
	 *
	 * @return true when the server took the record, so it can be marked synced
	 */
	boolean sync(SyncData data);
}
