/*
 * Immutable carrier of one int content type; subscribers compare getType with the type they wait
 * for.
 */
package com.velnevio.mydefaultpname.config2;

/**
 * EventBus event posted when data of one content type (see utils.ContentTypes) has been
 * downloaded or synced.
 */
public class BusEvent {

	private final int type;

	public BusEvent(int type) {
		this.type = type;
	}

	/**
	 * The content type number, e.g. 8 for the config or 14 for messages.
	 */
	public int getType() {
		return type;
	}
}
