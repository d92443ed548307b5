/*
 * Action for the attendees child of the people group. Attaching an activity opens the attendee
 * list through Navigator, using that activity as the starting point.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class AttendeesAction implements ActivityCallback {
    final PeopleItem owner;

    AttendeesAction(PeopleItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Navigator.openAttendees(act);
    }
}
