/*
 * Home-screen tile whose view is built by a GenericTileViewFactory, with a package-visible image
 * loader and exact-scale display options held alongside it.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Generic tile on the home screen grid.
 */
public final class GenericTile extends BaseTile {

	ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);
	ImageOptions displayOptions = new ImageOptionsBuilder().imageScaleType(ImageScaleType.EXACTLY).build();

	public GenericTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns) {
		super(grid, widget, conference, numColumns);

		// The viewFactory field below is initialised after super returns and before this line, so
		// BaseTile receives a non-null factory.
		setViewFactory(viewFactory);
	}
	
	private ViewFactory viewFactory = new GenericTileViewFactory(this);
}
