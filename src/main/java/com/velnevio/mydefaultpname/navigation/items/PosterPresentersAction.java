/*
 * Action for the poster presenters child of the people group. On attach it opens the poster
 * presenters screen through Navigator with the given activity.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class PosterPresentersAction implements ActivityCallback {
    final PeopleItem owner;

    PosterPresentersAction(PeopleItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openPosterPresenters(act);
    }
}
