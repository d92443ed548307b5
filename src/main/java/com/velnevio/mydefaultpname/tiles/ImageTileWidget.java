/*
 * An image tile: a BaseTile whose view comes from ImageTileViewFactory, with images fetched by
 * loader 0 and scaled EXACTLY.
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

public final class ImageTileWidget extends BaseTile
{

    public ImageTileWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns)
    {
    	super(grid, widget, conference, numColumns);
        imageLoader = ImageLoaderFactory.getLoader(0);
        displayOptions = (new ImageOptionsBuilder()).imageScaleType(ImageScaleType.EXACTLY).build();
        viewFactory = new ImageTileViewFactory(this);

        setViewFactory(viewFactory);
    }

    /**
     * Package-private so ImageTileViewFactory can read the loader and options; it reads them in
     * createView, not when it is constructed.
     */
    ImageLoader imageLoader;
    ImageOptions displayOptions;
    private ViewFactory viewFactory;
}
