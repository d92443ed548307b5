/*
 * A drawer action bound to one LinkItem. Each tap passes the activity and that item's label to
 * Navigator.openUrl and does no checks of its own.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class LinkAction implements ActivityCallback {
    final LinkItem owner;
    LinkAction(LinkItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        // The item's label holds the page to open; it is read at tap time, as it is set after
        // this action is made.
        Navigator.openUrl(act, owner.label);
    }
}
