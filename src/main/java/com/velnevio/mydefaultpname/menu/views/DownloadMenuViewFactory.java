/*
 * Action id "download"; the click needs only the builder's activity.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Action "download": downloads the event's sections that are out of date.
 */
public final class DownloadMenuViewFactory extends MenuButtonFactory {

	public DownloadMenuViewFactory() {
		super("download", R.string.menu_download);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		// The event id comes from the application's app info, not from the builder's conference,
		// whatever the builder holds.
		Navigator.refreshEvent(builder.getActivity(), EventScribeApplication.getAppInfo().getEventID());
	}
}
