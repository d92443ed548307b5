/*
 * Action for the browse-by-date child of the posters group. On attach it opens a Navigator menu
 * with code 21, passing false as the last argument.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class BrowseByDateAction implements ActivityCallback {
    final PostersItem owner;

    BrowseByDateAction(PostersItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openMenu(act, 21, false);
    }
}
