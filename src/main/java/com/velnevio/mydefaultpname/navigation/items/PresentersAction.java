/*
 * Action for the presenters child of the posters group. On attach it passes the activity and two
 * null arguments to Navigator.openPosterSearch.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class PresentersAction implements ActivityCallback {
    final PostersItem owner;

    PresentersAction(PostersItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        // Poster list code 4; MyPlanAction also passes 4, but to openPresentationSearch.
        Navigator.openPosterSearch(act, 4, null, null);
    }
}
