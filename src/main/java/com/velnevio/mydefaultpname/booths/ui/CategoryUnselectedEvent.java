/*
 * Has no fields; subscribers react to the event's class alone.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the map to clear its category selection.
 */
public final class CategoryUnselectedEvent {
	
	public CategoryUnselectedEvent() {}
	
}
