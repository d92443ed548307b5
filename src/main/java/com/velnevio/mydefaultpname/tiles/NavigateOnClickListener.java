package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Click listener which just navigates to the qr code screen.
 */
final class NavigateOnClickListener implements View.OnClickListener {
	final QrTileViewFactory factory;

	NavigateOnClickListener(QrTileViewFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onClick(View v) {
		// The factory reference is not used; the target screen is always the QR code screen.
		Navigator.openQrScanner((android.app.Activity) v.getContext());
	}
	
}
