/*
 * Click handler for HomeActivity that forwards the clicked view to gotoSocial.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class SocialClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	SocialClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gotoSocial(v);
	}

}
