/*
 * The IconTileWidget constructor first sets up the loader, the options and an icon view factory.
 * This constructor then replaces that factory with the grab bag one, which still draws the view
 * through IconTileViewFactory.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * Grab bag tile: looks like an icon tile; a tap opens the grab bag grid that grabbag.GrabBagSync
 * stored for this widget.
 */
public final class GrabBagTileWidget extends IconTileWidget {

	public GrabBagTileWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns) {
		super(grid, widget, conference, numColumns);
		setViewFactory(new GrabBagTileViewFactory(this));
	}
}
