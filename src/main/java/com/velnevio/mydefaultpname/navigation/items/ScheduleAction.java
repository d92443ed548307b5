package com.velnevio.mydefaultpname.navigation.items;

import android.app.Activity;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

final class ScheduleAction implements ActivityCallback {
    ScheduleAction() {
    }
    @Override
    public final void attachActivity(Activity act) {
        // Delegates to Navigator.openSchedule with the activity hosting the fragment.
        Navigator.openSchedule(act);
    }
}
