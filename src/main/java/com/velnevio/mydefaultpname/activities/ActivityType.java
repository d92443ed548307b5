/*
 * Maps each screen type to its activity class for ActivityLauncher; the getter is package-private,
 * so only code in this package can read the class.
 */
package com.velnevio.mydefaultpname.activities;

import android.app.Activity;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

/**
 * The screens that ActivityLauncher opens, each with its activity class.
 */
public enum ActivityType {

	/** The exhibitor hub; an extra "boothId" opens that booth in it. */
	EXHIBITOR_HUB(ExhibitorMapActivity.class);

	private final Class<? extends Activity> activityClass;

	private ActivityType(Class<? extends Activity> activityClass) {
		this.activityClass = activityClass;
	}

	final Class<? extends Activity> getActivityClass() {
		return activityClass;
	}
}
