/*
 * Field-less event; its type alone selects the booth-number ordering.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the exhibitor list to show the booths ordered by booth number.
 */
public final class ShowBoothNumbersEvent {
	
	public ShowBoothNumbersEvent() {}
	
}
