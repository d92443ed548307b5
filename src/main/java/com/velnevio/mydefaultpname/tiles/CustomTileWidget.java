/*
 * Builds a custom tile by drawing it as a generic tile made from the same grid, widget, conference
 * and column count.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * A custom tile: the widget's own background image, heading, colour and tap target, drawn as a
 * generic tile.
 */
public final class CustomTileWidget extends BaseTile {

	public CustomTileWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns) {
		super(grid, widget, conference, numColumns);
		// The view factory gets a new GenericTile, not this object, so the built view and its tap
		// listener read that GenericTile.
		setViewFactory(new GenericTileViewFactory(new GenericTile(grid, widget, conference, numColumns)));
	}
}
