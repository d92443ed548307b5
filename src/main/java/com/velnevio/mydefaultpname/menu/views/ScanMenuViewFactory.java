/*
 * Every click opens the QR scanner through Navigator on the builder's activity, without the base
 * click handling or any listener. It is registered under "16".
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 16 and "scan": the QR code scanner.
 */
public final class ScanMenuViewFactory extends MenuButtonFactory {

	public ScanMenuViewFactory() {
		super("16", R.string.menu_scan);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openQrScanner(builder.getActivity());
	}
}
