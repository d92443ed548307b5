/*
 * Action id "20"; the click uses only the builder's activity and opens the floor plan through
 * Navigator, so no item needs to be set on the builder.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 20 and "maps": the interactive floor plan, as the navigation menu's floor plan item
 * opens it.
 */
public final class MapsMenuViewFactory extends MenuButtonFactory {

	public MapsMenuViewFactory() {
		super("20", R.string.menu_maps);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openFloorPlan(builder.getActivity());
	}
}
