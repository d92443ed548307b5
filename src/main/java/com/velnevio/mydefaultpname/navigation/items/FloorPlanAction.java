/*
 * Action for the floor plan child of the exhibitor hub group. It starts ExhibitorMapActivity with
 * an intent that carries the boolean extra showMapExtra set to true.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;

final class FloorPlanAction implements ActivityCallback {
    final ExhibitorHubItem owner;

    FloorPlanAction(ExhibitorHubItem item) {
        owner = item;
    }
    @Override
    public final void attachActivity(Activity act) {
        Intent i = new Intent(act, ExhibitorMapActivity.class);
        // Extras must be put on the intent before startActivity, because the intent is handed off
        // at that call.
        i.putExtra("showMapExtra", true);
        act.startActivity(i);
    }
}
