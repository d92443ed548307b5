package com.velnevio.mydefaultpname;

import android.view.View;

/**
 * Starts a container search when the bound view is clicked.
 */
final class ContainerSearchClickListener implements View.OnClickListener {

	final ContainerSearchActivity activity;
	
	ContainerSearchClickListener(final ContainerSearchActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ContainerSearchActivity.startSearch(this.activity);
	}
	
}
