/*
 * Immutable carrier of one int status, read by subscribers through getStatus.
 */
package com.velnevio.mydefaultpname.events;

/**
 * EventBus event posted (sticky) on the progress of a sync; status -100 means the sync has finished.
 */
public class SyncEvent {

	private final int status;

	public SyncEvent(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
