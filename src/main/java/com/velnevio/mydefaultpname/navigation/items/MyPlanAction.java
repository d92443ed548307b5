/*
 * A stateless drawer action. Each tap opens the presentation search through Navigator with option
 * 4, which is the same call PresentationSearchAction makes when it is built with 4.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class MyPlanAction implements ActivityCallback {
    MyPlanAction() {
    }
    @Override
    public final void attachActivity(Activity act) {
        // Opens the presentation list with code 4 and both trailing arguments null.
        Navigator.openPresentationSearch(act, 4, null, null);
    }
}
