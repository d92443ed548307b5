/*
 * A stateless drawer action with no fields, shared by every SwitchEventItem; each tap hands the
 * activity to Navigator's container search.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class SwitchEventAction implements ActivityCallback {
    SwitchEventAction() {
    }
    @Override
    public final void attachActivity(Activity act) {
        // Calls openContainerSearch with true for every SwitchEventItem tap.
        Navigator.openContainerSearch(act, true);
    }
}
