/*
 * Action for the who's-who child of the people group. On attach it opens the who's-who screen
 * through Navigator with the given activity.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class WhosWhoAction implements ActivityCallback {
    final PeopleItem owner;

    WhosWhoAction(PeopleItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openWhosWho(act);
    }
}
