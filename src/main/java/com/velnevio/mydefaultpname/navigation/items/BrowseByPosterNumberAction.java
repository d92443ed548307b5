/*
 * Action for the browse-by-poster-number child of the posters group. On attach it calls
 * Navigator.openPosterSearch with code 2 and null for both remaining arguments.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class BrowseByPosterNumberAction implements ActivityCallback {
    final PostersItem owner;

    BrowseByPosterNumberAction(PostersItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openPosterSearch(act, 2, null, null);
    }
}
