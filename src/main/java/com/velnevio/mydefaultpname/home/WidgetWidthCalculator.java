package com.velnevio.mydefaultpname.home;

/**
 * Utility for various widget size calculations.
 * 
 *
 */
public final class WidgetWidthCalculator {
	
	/**
	 * Get the width as necessary from the predetermined 
	 * width in the grid. There are a few special cases where
	 * the width of the widget is meant to be handled in
	 * a unique manner depending on the screen size.
	 * @param widget - {@link HomeScreenWidget} containing
	 * @param numColumns number of columns
	 * original width
	 * @return width as either the widget's own width or
	 * a normalized version of the width depending on
	 * the number of columns
	 */
	public static float calculateWidth(final HomeScreenWidget widget, final int numColumns) {
		// Only applies on a non-12-column grid, e.g. 6 columns: a width of 4 becomes 6 (full row)
		// while 3.5 stays 3.5; on 12 columns the width is unchanged.
		float width = widget.getWidth();
		if (numColumns != 12) {
			if (width >= 3.96) {
				width = 6;
			}
		}
		return width;
	}
}
