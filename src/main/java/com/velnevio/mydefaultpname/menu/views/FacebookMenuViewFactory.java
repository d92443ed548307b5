/*
 * Action id "31"; unlike the other buttons shown here, it reads an item value from the builder:
 * its Facebook url.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

/**
 * Actions 31 and "facebook": the Facebook page of the item the menu is for, or else the event's,
 * as the social menu opens it.
 */
public final class FacebookMenuViewFactory extends MenuButtonFactory {

	public FacebookMenuViewFactory() {
		super("31", R.string.menu_facebook);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		// isNotEmpty sends both a null and an empty item url to the event config's url, so a
		// screen that never calls setFacebookUrl gets the event's page.
		String url = StringUtils.isNotEmpty(builder.getFacebookUrl()) ? builder.getFacebookUrl() : EventScribeApplication.getConfig().getFacebookURL();
		Navigator.openUrl(builder.getActivity(), url);
	}
}
