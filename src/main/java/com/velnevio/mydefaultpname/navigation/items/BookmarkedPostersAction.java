/*
 * Action for the bookmarked posters child of the posters group. On attach it calls
 * Navigator.openPosterSearch with code 5 and null for both remaining arguments.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class BookmarkedPostersAction implements ActivityCallback {
    final PostersItem owner;

    BookmarkedPostersAction(PostersItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openPosterSearch(act, 5, null, null);
    }
}
