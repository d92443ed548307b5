/*
 * Field-less event from the page's showMap call; the fragment then reveals the map.
 */
package com.velnevio.mydefaultpname.booths.ui;

public final class MapShownEvent {
	
	public MapShownEvent() {}
	
}
