/*
 * Mirrors the builder's visited item in the button's selected state. bind copies isVisited when
 * the menu is drawn, and onClick toggles the item and then reads the flag back, so the view never
 * drifts from the item. Without a visited item, bind changes nothing and a click goes to the base
 * handling.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.sbi2016.R;

/**
 * Action 8: marks the booth the menu is for as visited, or not; the button is shown selected
 * while it is visited.
 */
public final class MenuView8Factory extends MenuButtonFactory {

	public MenuView8Factory() {
		super("8", R.string.menu_visited);
	}

	@Override
	protected final void bind(View button, MenuBuilder builder) {
		if (builder.getVisitedItem() != null) {
			button.setSelected(builder.getVisitedItem().isVisited());
		}
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getVisitedItem() != null) {
			builder.getVisitedItem().toggleVisited();
			button.setSelected(builder.getVisitedItem().isVisited());
		} else {
			super.onClick(button, builder);
		}
	}
}
