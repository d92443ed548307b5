/*
 * Field-less event; posting any instance asks for the same redraw.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the map to redraw, after the booths on it have changed.
 */
public final class MapInvalidatedEvent {
	
	public MapInvalidatedEvent() {}
	
}
