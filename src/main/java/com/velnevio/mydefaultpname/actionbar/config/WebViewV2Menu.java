/*
 * Web view menu variant that inflates the webview_menu_v2 resource. It keeps the open-in-browser
 * handling and the stored address.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

public final class WebViewV2Menu
        extends WebViewMenu {

    public WebViewV2Menu(Conference conference, String url) {
		super(conference, url);
    }

    @Override
    public final int getMenuResource() {
        return R.menu.webview_menu_v2;
    }

}
