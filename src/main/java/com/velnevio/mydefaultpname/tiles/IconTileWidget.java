/*
 * Builds an icon tile: construction sets up the image loader and display options, then installs
 * IconTileViewFactory bound to this tile. Subclasses such as GrabBagTileWidget call this
 * constructor and then replace the factory. The two static helpers take the tile as an argument:
 * one turns the widget's heightScale text into a yes or no for double height, the other lays a
 * gradient view over whatever the layout already holds.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Icon tile: background image, optional gradient overlay, icon and heading. Its loader and options
 * must exist before the view factory reads them.
 */
public class IconTileWidget extends BaseTile {

	ImageLoader imageLoader;
	ImageOptions displayOptions;

	public IconTileWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns) {
		super(grid, widget, conference, numColumns);
		imageLoader = ImageLoaderFactory.getLoader(0);
		displayOptions = new ImageOptionsBuilder().imageScaleType(ImageScaleType.EXACTLY).build();
		setViewFactory(new IconTileViewFactory(this));
	}

	/**
	 * BaseTile leaves the heightScale of icon tiles out of the height; for them a heightScale of 2
	 * or more makes the tile twice as high.
	 */
	static boolean usesDoubleHeight(IconTileWidget tile, Context context) {
		// Examples: "2" and "2.5" give true, "1.5" gives false, and an empty value gives false.
		String heightScale = tile.getWidget().getHeightScale();
		if (StringUtils.isNotEmpty(heightScale)) {
			try {
				return Float.parseFloat(heightScale) >= 2.0f;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Darkens the lower part of the tile, so a heading stays readable over the background image.
	 */
	static void addGradientOverlay(IconTileWidget tile, RelativeLayout layout) {
		// Two colour stops, top to bottom: clear at the top, the given dark colour at the bottom,
		// blended in between.
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.TRANSPARENT, 0x99000000 });
		// Rounded with the widget's border radius so the overlay's corners follow it.
		gradient.setCornerRadius(tile.getWidget().getBorderRadius());
		View overlay = new View(layout.getContext());
		overlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		BackgroundUtils.setBackground(overlay, gradient);
		// Appended after the existing children, so it covers anything added before it and lies
		// under anything added later, such as a heading.
		layout.addView(overlay);
	}
}
