/*
 * Action menu for a conference screen that keeps ActionMenu's default behaviour but turns the up
 * button off.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;

public final class NonHomeMenu
        extends ActionMenu {

    public NonHomeMenu(Conference conference) {
		super(conference);
    }
    
    @Override
    public final boolean showsUpButton() {
        return false;
    }
}
