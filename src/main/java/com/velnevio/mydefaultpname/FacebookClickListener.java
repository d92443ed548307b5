/*
 * Click handler for HomeActivity that forwards the clicked view to gotoFacebook.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class FacebookClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	FacebookClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gotoFacebook(v);
	}

}
