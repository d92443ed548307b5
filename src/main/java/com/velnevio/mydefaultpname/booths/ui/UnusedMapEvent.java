/*
 * Event type with no fields; posting one signals only that it happened.
 */
package com.velnevio.mydefaultpname.booths.ui;

public final class UnusedMapEvent {
	
	public UnusedMapEvent() {}
	
}
