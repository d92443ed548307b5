/*
 * Action menu for traversal screens that inflates the traversal menu resource and shows the up
 * button. Selected items are passed straight to ActionMenu's handling.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

public class TraversalMenu
        extends ActionMenu {

    protected TraversalMenu(Conference conference) {
		super(conference);
    }

    @Override
    public int getMenuResource() {
        // TraversalV2Menu overrides this to use its own resource and inherits everything else.
        return R.menu.traversal_menu;
    }

    @Override
    public final boolean showsUpButton() {
        return true;
    }

    @Override
    public final boolean onMenuItemSelected(Context context, MenuItem item) {
        item.getItemId();
        return super.onMenuItemSelected(context, item);
    }
}
