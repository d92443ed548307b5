/*
 * Action for the app users child of the people group. Attaching an activity opens the app users
 * screen through Navigator with that activity.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class AppUsersAction implements ActivityCallback {
    final PeopleItem owner;

    AppUsersAction(PeopleItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openAppUsers(act);
    }
}
