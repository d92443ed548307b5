/*
 * A drawer action built for an EducationItem, with a search option fixed at construction. Each tap
 * opens the presentation search through Navigator with that option and both trailing arguments
 * null.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class PresentationSearchAction implements ActivityCallback {
    final EducationItem owner;
    final int option;
    PresentationSearchAction(EducationItem item, int option) {
        owner = item;
        this.option = option;
    }
    @Override
    public final void attachActivity(Activity act) {
        // 3 at a glance, 4 my plan, 5 happening now.
        Navigator.openPresentationSearch(act, option, null, null);
    }
}
