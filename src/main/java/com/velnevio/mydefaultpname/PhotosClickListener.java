/*
 * Click handler for HomeActivity that forwards the clicked view to gotoPhotos.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class PhotosClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	PhotosClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gotoPhotos(v);
	}

}
