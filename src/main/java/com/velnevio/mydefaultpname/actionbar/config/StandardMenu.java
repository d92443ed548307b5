/*
 * Action menu that inflates the standard menu resource and shows the up button. Item selection is
 * left to ActionMenu's default handling.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

public class StandardMenu
        extends ActionMenu {

    protected StandardMenu(Conference conference) {
		super(conference);
    }

    @Override
    public int getMenuResource() {
        return R.menu.standard_menu;
    }

    @Override
    public final boolean showsUpButton() {
        return true;
    }

}
