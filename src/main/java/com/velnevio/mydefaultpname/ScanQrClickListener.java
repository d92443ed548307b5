/*
 * Click handler for HomeActivity that opens the QR scanner through scanQR, passing null.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class ScanQrClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	ScanQrClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.scanQR(null);
	}

}
