package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the content manager when the bound view is clicked.
 */
final class ContainerSearchClickListener implements View.OnClickListener {

	final ContainerSearchActivity activity;
	
	ContainerSearchClickListener(final ContainerSearchActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Navigator.openContentManager(this.activity);
	}
	
}
