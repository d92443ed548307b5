/*
 * Action for the downloaded posters child of the posters group. On attach it calls
 * Navigator.openPosterSearch with code 6 and null for both remaining arguments.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class DownloadedPostersAction implements ActivityCallback {
    final PostersItem owner;

    DownloadedPostersAction(PostersItem item) {
        owner = item;
    }

    @Override
    public final void attachActivity(Activity act) {
        Navigator.openPosterSearch(act, 6, null, null);
    }
}
