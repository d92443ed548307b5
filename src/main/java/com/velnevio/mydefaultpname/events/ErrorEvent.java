/*
 * Immutable carrier of one message string. The constructor accepts null, which subscribers then
 * receive.
 */
package com.velnevio.mydefaultpname.events;

/**
 * EventBus event carrying an error message for the user.
 */
public final class ErrorEvent {
	private String message = null;
	
	public ErrorEvent(String message) {
		this.message = message;
	}
	
	public final String getMessage() {
		return message;
	}
}
