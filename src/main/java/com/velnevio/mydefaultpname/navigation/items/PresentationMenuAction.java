/*
 * A drawer action built for an EducationItem. Each tap opens the Navigator menu with code 4 and
 * flag false, the same call SocialAction makes with code 14.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class PresentationMenuAction implements ActivityCallback {
    final EducationItem owner;
    PresentationMenuAction(EducationItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        // The presentations section menu.
        Navigator.openMenu(act, 4, false);
    }
}
