/*
 * createView builds a RelativeLayout that sits in a TableRow, adds the optional background image,
 * then the heading, then the colour and tap handling. The static addHeading and applyBackground
 * take any BaseTile and read only its widget, which is why the other factories can call them.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.ui.ColorParser;
import com.velnevio.mydefaultpname.utils.ui.ColorTouchListener;
import com.velnevio.sbi2016.R;

/**
 * Builds the view of a tile with no layout of its own: background image, heading, background
 * colour and the tile's link or action on a tap. The heading and colour steps are shared with the
 * hero image and countdown tiles.
 */
final class GenericTileViewFactory implements ViewFactory {
	final GenericTile tile;

	GenericTileViewFactory(GenericTile tile) {
		this.tile = tile;
	}

	@Override
	public final View createView(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		HomeScreenWidget widget = tile.getWidget();
		if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
			layout.setContentDescription(widget.getAccessibilityLabel());
		}
		// Width 0 with a weight lets the TableRow share out its width by weight; the tile's height
		// is truncated to whole pixels.
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, (int) tile.getTileHeight(context));
		params.weight = tile.getWeight();
		layout.setLayoutParams(params);

		if (StringUtils.isNotEmpty(widget.getBgImage())) {
			ImageView image = new ImageView(layout.getContext());
			image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The image path is relative to the grid's image base URL, joined with a slash, and
			// loads through the tile's own loader and options.
			tile.imageLoader.displayImage(image, tile.getGrid().getImageBaseUrl() + "/" + widget.getBgImage(),
					tile.displayOptions);
			layout.addView(image);
		}
		// Added after the image so the heading is drawn over it.
		addHeading(tile, layout);
		applyBackground(tile, layout);
		layout.setOnClickListener(new TileActionClickListener(tile, context));
		return layout;
	}

	/**
	 * Adds the widget's heading, if it has one: at the top, bottom or centre of the tile, left,
	 * right or centred, on its own background colour and with its shadow colour when given.
	 */
	static void addHeading(BaseTile tile, RelativeLayout layout) {
		HomeScreenWidget widget = tile.getWidget();
		// Without heading text no view is added, so the tile keeps only its image and colour.
		if (!StringUtils.isNotEmpty(widget.getHeading())) {
			return;
		}
		TextView heading = new TextView(layout.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		// Any other location, including none, leaves the heading at the top, where a
		// RelativeLayout places a child that has no vertical rule.
		if ("bottom".equals(widget.getHeadingLocation())) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else if ("center".equals(widget.getHeadingLocation())) {
			params.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		heading.setLayoutParams(params);
		// Justification falls back to centred for any value other than left or right.
		if ("left".equals(widget.getHeadingJustification())) {
			heading.setGravity(Gravity.LEFT);
		} else if ("right".equals(widget.getHeadingJustification())) {
			heading.setGravity(Gravity.RIGHT);
		} else {
			heading.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		if (StringUtils.isNotEmpty(widget.getHeadingColor())) {
			heading.setTextColor(ColorParser.parseColor(widget.getHeadingColor()));
		}
		if (StringUtils.isNotEmpty(widget.getHeadingBgColor())) {
			BackgroundUtils.setBackground(heading, new ColorDrawable(ColorParser.parseColor(widget.getHeadingBgColor())));
		}
		if (StringUtils.isNotEmpty(widget.getHeadingShadow())) {
			heading.setShadowLayer(2, 1, 1, ColorParser.parseColor(widget.getHeadingShadow()));
		}
		// Either bold flag wraps the text in b tags and renders it as HTML; the heading text goes
		// into the markup as it is.
		if (widget.isBold() || widget.isHeadingIsBold()) {
			heading.setText(Html.fromHtml("<b>" + widget.getHeading() + "</b>"));
		} else {
			heading.setText(widget.getHeading());
		}
		// getDimension returns pixels, hence COMPLEX_UNIT_PX; only a font size of "big" picks the
		// large dimension.
		heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(
				"big".equals(widget.getFontSize()) ? R.dimen.standard_text_large : R.dimen.standard_text));
		// A known id lets the heading be found in the layout with findViewById.
		heading.setId(R.id.homeScreenCaptionId);
		layout.addView(heading);
	}

	/**
	 * Gives the tile its background colour, darker while pressed.
	 */
	static void applyBackground(BaseTile tile, View layout) {
		// Without a colour nothing is set: the layout keeps no background and gets no touch
		// listener.
		if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
			int color = ColorParser.parseColor(tile.getWidget().getBgRGBA());
			BackgroundUtils.setBackground(layout, new ColorDrawable(color));
			// The parsed colour goes back into an #AARRGGBB string for the touch listener; opaque
			// red, for example, becomes #FFFF0000.
			layout.setOnTouchListener(new ColorTouchListener(String.format("#%08X", color)));
		}
	}
}
