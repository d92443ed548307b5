/*
 * Action menu for a web page screen that shows the up button. It opens the page's address in the
 * browser when the open_browser item is chosen.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

public class WebViewMenu
        extends ActionMenu {

    /**
     * Set once by the constructor and handed to the browser unchanged, so it may be null if the
     * caller passed null.
     */
    private String url = null;

    public WebViewMenu(Conference conference, String url) {
		super(conference);
		this.url = url;
    }
    
    @Override
    public int getMenuResource() {
        return R.menu.webview_menu;
    }

    @Override
    public final boolean showsUpButton() {
        return true;
    }

    @Override
    public final boolean onMenuItemSelected(Context context, MenuItem item) {
        boolean handled = false;

        int id = item.getItemId();
        switch (id) {
        case R.id.open_browser:
            // Uses the address given at construction, not whatever page is currently shown.
            Navigator.openInBrowser(context, url);
            handled = true;
            break;
        default:
            // Items this menu does not own fall through to ActionMenu, and its result says whether
            // the click was consumed.
            handled = super.onMenuItemSelected(context, item);
            break;
        }

        return handled;
    }

}
