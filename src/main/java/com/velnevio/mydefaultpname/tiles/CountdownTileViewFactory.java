/*
 * Builds the view of one countdown tile: createView sets up the tile frame and heading, addBox
 * adds a value-and-label box for each displayed unit, and a CountdownUpdater is given the layout,
 * start time, round mode and the boxes' value views. units and values are filled side by side,
 * largest unit first, so index i of one always matches index i of the other. With only days and
 * minutes displayed, units is [86400, 60].
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ui.BackgroundUtils;
import com.velnevio.mydefaultpname.utils.ui.ColorParser;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a countdown tile: the heading, then one box per unit the widget displays (days, hours,
 * minutes, seconds) in the subwidget colours, counting down to the widget's start time (Unix
 * seconds in unixStartCol). A unit that is not displayed is carried into the next smaller one.
 */
final class CountdownTileViewFactory implements ViewFactory {
	final CountdownTileWidget tile;

	CountdownTileViewFactory(CountdownTileWidget tile) {
		this.tile = tile;
	}

	@Override
	public final View createView(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		HomeScreenWidget widget = tile.getWidget();
		if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
			layout.setContentDescription(widget.getAccessibilityLabel());
		}
		// Width 0 with a weight lets the table row share its width among tiles by weight; the
		// height comes from the tile.
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, (int) tile.getTileHeight(context));
		params.weight = tile.getWeight();
		layout.setLayoutParams(params);
		GenericTileViewFactory.addHeading(tile, layout);

		LinearLayout boxes = new LinearLayout(layout.getContext());
		boxes.setOrientation(LinearLayout.HORIZONTAL);
		boxes.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams boxesParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The row of boxes is centred vertically in the tile.
		boxesParams.addRule(RelativeLayout.CENTER_VERTICAL);
		boxes.setLayoutParams(boxesParams);

		List<Long> units = new ArrayList<Long>();
		List<TextView> values = new ArrayList<TextView>();
		addBox(boxes, widget.isDaysDisplayed(), 86400L, R.string.countdown_days, units, values);
		addBox(boxes, widget.isHoursDisplayed(), 3600L, R.string.countdown_hours, units, values);
		addBox(boxes, widget.isMinutesDisplayed(), 60L, R.string.countdown_minutes, units, values);
		addBox(boxes, widget.isSecondsDisplayed(), 1L, R.string.countdown_seconds, units, values);
		layout.addView(boxes);

		long start = 0;
		try {
			// A null column throws NullPointerException on trim and bad text throws
			// NumberFormatException; both are RuntimeExceptions, so start stays 0.
			start = Long.parseLong(widget.getUnixStartCol().trim());
		} catch (RuntimeException e) {
			// No or unreadable start time: the countdown stands at zero.
		}
		CountdownUpdater updater = new CountdownUpdater(layout, start, widget.getRoundMode(), units, values);
		// Filled once right away so the boxes show a value on first draw; post then queues the
		// updater to run on the UI thread.
		updater.update();
		layout.post(updater);

		GenericTileViewFactory.applyBackground(tile, layout);
		layout.setOnClickListener(new TileActionClickListener(tile, context));
		return layout;
	}

	private void addBox(LinearLayout boxes, boolean displayed, long seconds, int label, List<Long> units,
			List<TextView> values) {
		if (!displayed) {
			return;
		}
		HomeScreenWidget widget = tile.getWidget();
		Context context = boxes.getContext();
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 gives each displayed box an equal share of the row, however many
		// units are shown.
		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// Margins here are in pixels, not density-independent units.
		boxParams.setMargins(5, 5, 5, 5);
		box.setLayoutParams(boxParams);
		if (StringUtils.isNotEmpty(widget.getSubwidgetBackgroundColor())) {
			BackgroundUtils.setBackground(box, new ColorDrawable(ColorParser.parseColor(widget.getSubwidgetBackgroundColor())));
		}
		TextView value = new TextView(context);
		value.setGravity(Gravity.CENTER_HORIZONTAL);
		// getDimension already returns pixels, so the size is set in pixels; setting it in sp
		// would scale it a second time.
		value.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.standard_text_large));
		TextView name = new TextView(context);
		name.setGravity(Gravity.CENTER_HORIZONTAL);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.standard_text_xsmall));
		name.setText(label);
		// One foreground colour serves both the number and its label; without one, both keep the
		// default text colour.
		if (StringUtils.isNotEmpty(widget.getSubwidgetForegroundColor())) {
			int color = ColorParser.parseColor(widget.getSubwidgetForegroundColor());
			value.setTextColor(color);
			name.setTextColor(color);
		}
		box.addView(value);
		box.addView(name);
		boxes.addView(box);
		// Added only for a displayed unit and in call order, which keeps the two lists aligned.
		units.add(seconds);
		values.add(value);
	}
}
