package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorDisplayFrag;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorHubFrag;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorListFrag;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapFragment;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates ESFragments based on the given type.
 */
public final class FragmentFactory {

	/** Maps fragment types to their classes. */
	private static Map<FragmentType, Class<? extends ESFragment>> 
	fragmentClasses = new HashMap<FragmentType, Class<? extends ESFragment>>();

	static {
        fragmentClasses.put(FragmentType.EXHIBITOR_MAP, ExhibitorMapFragment.class);
        fragmentClasses.put(FragmentType.EXHIBITOR_LIST, ExhibitorListFrag.class);
        fragmentClasses.put(FragmentType.EXHIBITOR_DISPLAY, ExhibitorDisplayFrag.class);
        fragmentClasses.put(FragmentType.EXHIBITOR_HUB, ExhibitorHubFrag.class);
	}

	/**
	 * Creates a fragment of the given type, and adds the bundle
	 * of arguments to it before returning it.
	 * @param type  The type of fragment to create.
	 * @param bundle  The arguments for the new fragment.
	 * @return A ready-to-use instance of the type given, or null if it could not be created.
	 */
	public static ESFragment create(FragmentType type, Bundle bundle) {
		ESFragment fragment = null;

        try {
			// An unmapped type gives a NullPointerException here, which is not caught.
			fragment = fragmentClasses.get(type).newInstance();
	        // Arguments must include the event id that ESFragment reads.
	        fragment.setArguments(bundle);
	    }
	    catch (java.lang.InstantiationException e) {
	        Crashlytics.logException(e);
	    }
	    catch (IllegalAccessException e) {
	        Crashlytics.logException(e);
	    }
	    
	    return fragment;
	}
}
