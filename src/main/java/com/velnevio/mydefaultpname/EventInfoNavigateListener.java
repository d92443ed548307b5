/*
 * Click listener that sends its EventInfoActivity back to the home screen through Navigator,
 * whatever view was clicked.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class EventInfoNavigateListener implements View.OnClickListener {

	final EventInfoActivity activity;
	
	EventInfoNavigateListener(final EventInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Navigator.openHome(this.activity);
	}
}
