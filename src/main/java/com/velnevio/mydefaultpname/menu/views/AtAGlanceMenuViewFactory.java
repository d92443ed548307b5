/*
 * Registered under action id "28". The click ignores the tapped view and every item in the
 * builder, and uses only its activity to open the presentation search with two null arguments.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 28 and "ataglance": the schedule at a glance (presentation search 3), as the education
 * menu opens it.
 */
public final class AtAGlanceMenuViewFactory extends MenuButtonFactory {

	public AtAGlanceMenuViewFactory() {
		super("28", R.string.menu_at_a_glance);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openPresentationSearch(builder.getActivity(), 3, null, null);
	}
}
