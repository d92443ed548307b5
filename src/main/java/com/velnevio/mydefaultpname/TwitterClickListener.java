/*
 * Click handler for HomeActivity that forwards the clicked view to gotoTwitter.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class TwitterClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	TwitterClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gotoTwitter(v);
	}

}
