/*
 * Immutable carrier of the failed content type's int, read back through getType; it has no other
 * state.
 */
package com.velnevio.mydefaultpname.config2;

/**
 * EventBus event posted when the download of one content type (see utils.ContentTypes) failed.
 * It is not a BusEvent, so subscribers to BusEvent never take a failure for a success.
 */
public class DownloadFailedEvent {

	private final int type;

	public DownloadFailedEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
