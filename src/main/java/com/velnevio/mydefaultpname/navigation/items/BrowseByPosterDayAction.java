/*
 * Action for the browse-by-poster-day child of the posters group. On attach it opens a Navigator
 * menu with code 12, passing false as the last argument.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class BrowseByPosterDayAction implements ActivityCallback {
    final PostersItem owner;

    BrowseByPosterDayAction(PostersItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openMenu(act, 12, false);
    }
}
