/*
 * Action id "26"; the click needs only the builder's activity, and Navigator, not this button,
 * starts and runs the sync.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 26 and "datasynch": sends the notes that are not synced yet.
 */
public final class DataSynchMenuViewFactory extends MenuButtonFactory {

	public DataSynchMenuViewFactory() {
		super("26", R.string.menu_data_sync);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.startManualSync(builder.getActivity());
	}
}
