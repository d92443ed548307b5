/*
 * Keeps the factory and builder the button was created with, so a tap runs the factory's onClick,
 * overridden or not, with that builder's values.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;

/**
 * Runs a menu button's action when it is tapped.
 */
final class MenuButtonClickListener implements View.OnClickListener {
	final MenuButtonFactory factory;
	final MenuBuilder builder;

	MenuButtonClickListener(MenuButtonFactory factory, MenuBuilder builder) {
		this.factory = factory;
		this.builder = builder;
	}

	@Override
	public final void onClick(View v) {
		factory.onClick(v, builder);
	}
}
