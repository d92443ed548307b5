/*
 * Immutable carrier of one int status for EventBus subscribers; only the subscribers interpret it.
 */
package com.velnevio.mydefaultpname.events;

/**
 * EventBus event posted (sticky) on the progress of the container (event list) download; status
 * -100 means the download has finished.
 */
public class ContainerEvent {

	private final int status;

	public ContainerEvent(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
