/*
 * Builds a countdown tile on the shared BaseTile setup, then installs a CountdownTileViewFactory
 * bound to this tile to build its view.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * Countdown tile: the days, hours, minutes and seconds left until the widget's start time.
 */
public final class CountdownTileWidget extends BaseTile {

	public CountdownTileWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns) {
		super(grid, widget, conference, numColumns);
		setViewFactory(new CountdownTileViewFactory(this));
	}
}
