/*
 * Stateless action that opens the exhibitor hub through Navigator. Since it has no fields, one
 * instance can serve many items, as in ExhibitorItem.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class HubAction implements ActivityCallback {
    HubAction() {
    }

    @Override
    public final void attachActivity(Activity act) {
        Navigator.openExhibitorHub(act);
    }
}
