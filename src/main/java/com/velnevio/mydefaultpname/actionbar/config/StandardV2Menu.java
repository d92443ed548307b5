/*
 * Standard menu variant that inflates the standard_menu_v2 resource. It keeps StandardMenu's up
 * button and default selection handling.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

public final class StandardV2Menu
        extends StandardMenu {

    protected StandardV2Menu(Conference conference) {
		super(conference);
    }

    @Override
    public final int getMenuResource() {
        return R.menu.standard_menu_v2;
    }
}
