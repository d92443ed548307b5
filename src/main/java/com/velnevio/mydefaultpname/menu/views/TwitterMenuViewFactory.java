/*
 * Every click opens a URL through Navigator on the builder's activity and never runs the base
 * click handling. The builder's Twitter link wins when present; otherwise the app config supplies
 * the URL.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

/**
 * Actions 11, 32 and "twitter": the Twitter page of the item the menu is for, or else the
 * event's, as the social menu opens it.
 */
public final class TwitterMenuViewFactory extends MenuButtonFactory {

	public TwitterMenuViewFactory() {
		super("11", R.string.menu_twitter);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		// A null or empty link, e.g. "", fails StringUtils.isNotEmpty and falls through to the
		// config URL, which is passed on as is.
		String url = StringUtils.isNotEmpty(builder.getTwitterLink()) ? builder.getTwitterLink() : EventScribeApplication.getConfig().getTwitterURL();
		Navigator.openUrl(builder.getActivity(), url);
	}
}
