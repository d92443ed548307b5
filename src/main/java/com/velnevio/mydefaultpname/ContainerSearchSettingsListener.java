/*
 * Click listener that passes the clicked view to its ContainerSearchActivity's gotoSettings,
 * leaving the settings navigation to the activity.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class ContainerSearchSettingsListener implements View.OnClickListener {
	final ContainerSearchActivity activity;
	
	ContainerSearchSettingsListener(final ContainerSearchActivity activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		this.activity.gotoSettings(v);
	}
}
