/*
 * Overrides only the menu resource with send_reset; ActionMenu's onMenuItemSelected returns false
 * for both items, leaving them to the screen.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

/**
 * Action bar menu for form screens: send and reset items, handled by the screen, without the up
 * button.
 */
public final class SimpleActionBar
        extends ActionMenu {

    public SimpleActionBar(Conference conference) {
		super(conference);
    }

    @Override
    public int getMenuResource() {
        return R.menu.send_reset;
    }
}
