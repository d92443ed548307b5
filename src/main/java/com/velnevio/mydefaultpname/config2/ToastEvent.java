/*
 * Immutable holder of one message string, set in the constructor and read through getMessage.
 */
package com.velnevio.mydefaultpname.config2;

/**
 * EventBus event carrying a message for the user, posted from where no screen is at hand (a
 * service).
 */
public class ToastEvent {

	private final String message;

	public ToastEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
