/*
 * Creates a hero image tile. It sets up its own image loader and display options before installing
 * the view factory, because HeroImageTileViewFactory reads both fields from the tile when it
 * builds the view.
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
 * Hero image tile: a large image picked by orientation, optionally as high as the screen.
 */
public final class HeroImageTileWidget extends BaseTile {

	ImageLoader imageLoader;
	ImageOptions displayOptions;

	public HeroImageTileWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns) {
		super(grid, widget, conference, numColumns);
		// Same loader number and EXACTLY scale type as IconTileWidget uses.
		imageLoader = ImageLoaderFactory.getLoader(0);
		displayOptions = new ImageOptionsBuilder().imageScaleType(ImageScaleType.EXACTLY).build();
		setViewFactory(new HeroImageTileViewFactory(this));
	}
}
