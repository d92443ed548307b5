/*
 * Action for the speaker bios child of the people group. On attach it opens the speaker bios
 * screen through Navigator with the given activity.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class SpeakerBiosAction implements ActivityCallback {
    final PeopleItem owner;

    SpeakerBiosAction(PeopleItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openSpeakerBios(act);
    }
}
