/*
 * Action for the poster title child of the posters group. On attach it calls
 * Navigator.openPosterSearch with code 1 and null for both remaining arguments.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class PosterTitleAction implements ActivityCallback {
    final PostersItem owner;

    PosterTitleAction(PostersItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openPosterSearch(act, 1, null, null);
    }
}
