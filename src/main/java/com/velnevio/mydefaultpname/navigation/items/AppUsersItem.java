/*
 * A navigation entry that acts as its own action and opens the app user list when an activity is
 * attached.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the list of the app's users at the event.
 */
public final class AppUsersItem extends NavigationItem implements ActivityCallback {

    public AppUsersItem(String title) {
        super(title);
        // Registering itself as the action makes attachActivity the code that runs for this item.
        setAction(this);
    }

    @Override
    public final void attachActivity(Activity act) {
        Navigator.openAppUsers(act);
    }
}
