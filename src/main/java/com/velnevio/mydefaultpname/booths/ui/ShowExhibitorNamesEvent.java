/*
 * Field-less EventBus message; subscribers match on its class, since it carries nothing.
 */
package com.velnevio.mydefaultpname.booths.ui;

public final class ShowExhibitorNamesEvent {
	
    public ShowExhibitorNamesEvent() {}
		
}
