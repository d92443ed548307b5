/*
 * Action for the exhibitor hub child of the exhibitor hub group. It makes the same Navigator call
 * as HubAction but keeps a reference to its owning ExhibitorHubItem.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class ExhibitorHubAction implements ActivityCallback {
    final ExhibitorHubItem owner;

    ExhibitorHubAction(ExhibitorHubItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openExhibitorHub(act);
    }
}
