package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class ToggleAction implements ActivityCallback {
    ToggleAction() {
    }
    @Override
    public final void attachActivity(Activity act) {
        // Calls openContainerSearch with true for every HeaderItem tap.
        Navigator.openContainerSearch(act, true);
    }
}
