/*
 * createView works like GenericTileViewFactory but chooses its image by orientation and may take
 * the full screen height; heading and background come from that class's static helpers, called in
 * the same order.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Builds a hero image tile: the landscape or portrait image for the current orientation (the first
 * hero image when that one is not given), with the heading, colour and tap target of the widget. A
 * full screen hero is as high as the screen; HomeScreenGridView then stops the grid from scrolling.
 */
final class HeroImageTileViewFactory implements ViewFactory {
	final HeroImageTileWidget tile;

	HeroImageTileViewFactory(HeroImageTileWidget tile) {
		this.tile = tile;
	}

	@Override
	public final View createView(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		HomeScreenWidget widget = tile.getWidget();
		if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
			layout.setContentDescription(widget.getAccessibilityLabel());
		}
		// heightPixels is read when the view is built, in the current orientation, so the same
		// full screen hero is taller in portrait than in landscape.
		int height = widget.isFullScreen() ? context.getResources().getDisplayMetrics().heightPixels
				: (int) tile.getTileHeight(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, height);
		params.weight = tile.getWeight();
		layout.setLayoutParams(params);

		// Example: in portrait with no portrait image but a first hero image, the first hero image
		// is shown; with neither, no ImageView is added and only the heading and colour remain.
		String image = BaseTile.isLandscape(context) ? widget.getLandImage() : widget.getPortImage();
		if (!StringUtils.isNotEmpty(image)) {
			image = widget.getHeroImage1();
		}
		if (StringUtils.isNotEmpty(image)) {
			ImageView imageView = new ImageView(layout.getContext());
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The path is relative to the grid's image base URL and loads through the hero tile's
			// own loader and options.
			tile.imageLoader.displayImage(imageView, tile.getGrid().getImageBaseUrl() + "/" + image, tile.displayOptions);
			layout.addView(imageView);
		}
		// Called after the image is added so the heading is drawn on top of it.
		GenericTileViewFactory.addHeading(tile, layout);
		GenericTileViewFactory.applyBackground(tile, layout);
		layout.setOnClickListener(new TileActionClickListener(tile, context));
		return layout;
	}
}
