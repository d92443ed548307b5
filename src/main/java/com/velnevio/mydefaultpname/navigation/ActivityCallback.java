package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;

/**
 * Interface to support objects being notified of an {@link Activity} that they
 * want to connect with.
 * 
 */
public interface ActivityCallback {
    /**
     * Implementers are handed the Activity they want to connect with.
     */
    void attachActivity(Activity activity);
}
