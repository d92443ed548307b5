/*
 * Home-screen tile that shows a QR code; its QrTileViewFactory builds the view and uses this
 * tile's imageLoader and displayOptions for the background image.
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
 * QR Code tile.
 */
public final class QrCodeTile extends BaseTile {
	
	ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);
	ImageOptions displayOptions = new ImageOptionsBuilder().imageScaleType(ImageScaleType.EXACTLY).build();

	public QrCodeTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns) {
		super(grid, widget, conference, numColumns);
		// The viewFactory field is initialised after super returns and before this line, so
		// BaseTile receives a non-null factory.
		setViewFactory(viewFactory);
	}

	// A view factory for QRCodes.
	private ViewFactory viewFactory = new QrTileViewFactory(this);
}
