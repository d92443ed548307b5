/*
 * Action menu that inflates the share menu resource and shows the up button. Item selection goes
 * on to ActionMenu's handling. The V2 and reverse subclasses change only the resource.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

public class ShareMenu
        extends ActionMenu {

    protected ShareMenu(Conference conference) {
		super(conference);
    }

    @Override
    public int getMenuResource() {
        // Subclasses override this to swap the layout while keeping the up button and selection
        // handling.
        return R.menu.share;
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
