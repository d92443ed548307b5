/*
 * Every click opens photos through Navigator on the builder's activity, ignoring any MenuListener
 * and skipping the base click handling. The constructor registers code "18" only.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 18 and "photos": takes a photo for the event, as the social menu's photos entry does.
 */
public final class PhotosMenuViewFactory extends MenuButtonFactory {

	public PhotosMenuViewFactory() {
		super("18", R.string.menu_photos);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openPhotos(builder.getActivity());
	}
}
