/*
 * Action for the poster tracks child of the posters group. On attach it opens a Navigator menu
 * with code 11, passing false as the last argument.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class PosterTracksAction implements ActivityCallback {
    final PostersItem owner;

    PosterTracksAction(PostersItem item) {
        owner = item;
    }

    @Override
    public final void attachActivity(Activity act) {
        Navigator.openMenu(act, 11, false);
    }
    
}
