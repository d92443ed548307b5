/*
 * Wraps the class from ActivityType in an explicit intent. A null extras bundle is allowed and
 * adds nothing, and the caller still has to start the intent.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intents that open a screen of a given type with its extras.
 */
public final class ActivityLauncher {

	private ActivityLauncher() {
	}

	/**
	 * The intent for the screen of the given type, carrying the given extras.
	 */
	public static Intent createIntent(Context context, ActivityType type, Bundle extras) {
		Intent intent = new Intent(context, type.getActivityClass());
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}
}
