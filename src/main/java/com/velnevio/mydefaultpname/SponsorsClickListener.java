/*
 * Click handler for HomeActivity that forwards the clicked view to gotoSponsors.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class SponsorsClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	SponsorsClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gotoSponsors(v);
	}

}
