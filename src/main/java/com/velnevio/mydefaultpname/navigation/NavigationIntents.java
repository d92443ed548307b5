package com.velnevio.mydefaultpname.navigation;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.QueueService;

/**
 * A factory for building {@link Intent}s specifically intended to be used for
 * navigating between {@link Activity}s.
 */
public final class NavigationIntents {
    /**
     * Created eagerly, so the null check in getInstance never succeeds with the shown code.
     */
    private static NavigationIntents instance = new NavigationIntents();

    private NavigationIntents() {
        //EMPTY
    }

    public static NavigationIntents getInstance() {
        if (instance == null) {
            instance = new NavigationIntents();
        }
        return instance;
    }

    /**
     * Constructs an {@link Intent} intended to be used for launching services with {@link Context}
     * 
     * @param elapseTime The amount of time elapsed.
     * @param activityName The name of the activity.
     * @return Intent
     */
    public static Intent createServiceIntent(Context context, Conference conference, String activityName, long elapseTime) {
        // The service reads the "serviceableExtra" value 3 together with the activity name and
        // elapsed time.
        Intent i = new Intent(context, QueueService.class);
        i.putExtra("activityName", activityName);
        i.putExtra("elapseTime", elapseTime);
        i.putExtra("serviceableExtra", 3);
        // The Conference is put in as an extra, so its type must be Parcelable or Serializable for
        // putExtra to accept it.
        i.putExtra("conferenceExtra", conference);
        return i;
    }

    /**
     * Constructs an {@link Intent} intended to be used for launching activities from {@link Context}
     * 
     * @return Intent
     */
    public static Intent createDelegateIntent(Context context) {
        Intent i = new Intent(context, DelegatedActivity.class);
        // DelegatedActivity chooses what to run from "activityDelegateExtraId"; this builder sets
        // 1.
        i.putExtra("activityDelegateExtraId", 1);
        return i;
    }

    /**
     * Constructs an {@link Intent} intended to be used for launching activities from {@link Context}
     * 
     * @return Intent
     */
    public static Intent createDelegateSecondIntent(Context context) {
        Intent i = new Intent(context, DelegatedActivity.class);
        // Same as the others, with delegate id 2.
        i.putExtra("activityDelegateExtraId", 2);
        return i;
    }


    /**
     * Constructs an {@link Intent} intended to be used for launching activities from {@link Context}
     * 
     * @return Intent
     */
    public static Intent createDelegateThirdIntent(Context context) {
        Intent i = new Intent(context, DelegatedActivity.class);
        // Same as the others, with delegate id 3.
        i.putExtra("activityDelegateExtraId", 3);
        return i;
    }
    
    /**
     * Constructs an {@link Intent} intended to be used for launching activities from {@link Context}
     * 
     * @return Intent
     */
    public static Intent createDelegateFifthIntent(Context context) {
        Intent i = new Intent(context, DelegatedActivity.class);
        // Delegate id 5; this method sits before the one for id 4, so order in the file does not
        // follow the id.
        i.putExtra("activityDelegateExtraId", 5);
        return i;
    }

    /**
     * Constructs an {@link Intent} intended to be used for launching activities from {@link Context}
     * 
     * @return Intent
     */
    public static Intent createDelegateFourthIntent(Context context) {
        Intent i = new Intent(context, DelegatedActivity.class);
        // Delegate id 4.
        i.putExtra("activityDelegateExtraId", 4);
        return i;
    }
    
    /**
     * Constructs an {@link Intent} intended to be used for launching activities from {@link Context}
     * 
     * @return Intent
     */
    public static Intent createBannerIntent(Context context) {
        // No extras are added; BannerActivity is started as is.
        Intent i = new Intent(context, BannerActivity.class);
        return i;
    }

    /**
     * Constructs an {@link Intent} intended to be used for launching activities from {@link Context}
     * 
     * @return Intent
     */
    public static Intent createDelegateSixthIntent(Context context) {
        Intent i = new Intent(context, DelegatedActivity.class);
        // Delegate id 6.
        i.putExtra("activityDelegateExtraId", 6);
        return i;
    }

}
