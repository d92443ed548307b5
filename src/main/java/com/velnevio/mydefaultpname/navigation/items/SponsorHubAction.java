/*
 * A stateless drawer action with no fields. SponsorHubItem shares one instance across all its
 * items, and each tap goes to Navigator's exhibitor search.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class SponsorHubAction implements ActivityCallback {
    SponsorHubAction() {
    }
    @Override
    public final void attachActivity(Activity act) {
        // Opens the sponsor list (exhibitor search type 1), the drawer's sponsor hub entry.
        Navigator.openExhibitorSearch(act, 1, null);
    }
}
