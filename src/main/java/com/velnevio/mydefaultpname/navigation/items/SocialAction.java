/*
 * A stateless drawer action with no fields, so one instance can serve any number of items; each
 * tap goes to Navigator.openMenu.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class SocialAction implements ActivityCallback {
    SocialAction() {
    }
    @Override
    public final void attachActivity(Activity act) {
        // Opens the browse list with code 14 and the flag false.
        Navigator.openMenu(act, 14, false);
    }
}
