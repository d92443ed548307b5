/*
 * Traversal menu variant that inflates the traversal_menu_v2 resource. It keeps TraversalMenu's up
 * button and item handling.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

public final class TraversalV2Menu
        extends TraversalMenu {

    protected TraversalV2Menu(Conference conference) {
		super(conference);
    }

    @Override
    public final int getMenuResource() {
        return R.menu.traversal_menu_v2;
    }
}
