package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.WidgetWidthCalculator;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

public class BaseTile implements TileProvider {

	/**
	 * The widget on the home screen for this tile.
	 */
	private HomeScreenWidget widget = null;
	
	protected Conference conference;
	
	/**
	 * The factory used to construct this tiles View
	 */
	private ViewFactory viewFactory = null;
	/**
	 * The grid this tile is on.
	 */
	private HomeScreenGrid grid = null;
	
	/**
	 * The number of columns of the grid the tile is on.
	 */
	private int numColumns;
	
	/**
	 * Default constructor. Saves off the widget and the grid.
	 */
	public BaseTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int numColumns) {
		this.numColumns = numColumns;
		this.widget = widget;
		this.grid = grid;
		this.conference = conference;
	}
	
	/**
	 * Helper class for concrete implementations to specify their ViewFactory.
	 * 
	 * @param viewFactory The factory to use to construct the view for this tile.
	 */
	protected final void setViewFactory(ViewFactory viewFactory) {
		this.viewFactory = viewFactory;
	}
	
	/**
	 * @return The HomeScreenWidget associated with this Tile.
	 */
	protected final HomeScreenWidget getWidget() {
		return widget;
	}
	
	/**
	 * @return The HomeScreenGrid this tile resides in.
	 */
	protected final HomeScreenGrid getGrid() {
		return grid;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * Delegates to the ViewFactory for the tile.
	 */
	@Override
	public final View createView(Context context) {
		return viewFactory.createView(context);
	}
	
	/**
	 * @param context The current view context
	 * @return The height for this tile's widget
	 */
	protected final float getTileHeight(Context context) {
		// The grid is divided into 12 columns, or 6 on a phone in portrait when phone portrait
		// mode is on.
		int correctCellWidth = 12;
		boolean correctHeight = false;
		
		// Account for when Grid Layout doesn't automatically wrap varying size tiles due to Phone Port mode
		if (isPhone(context) && !isLandscape(context) && grid.isPhonePortModeOn()) {
			correctCellWidth = 6;
			correctHeight = true;
		}

		// Example: 1080 px wide, 12 columns, 10 px spacing gives (1080 - 13 × 10) / 12 ≈ 79.2 px
		// per cell.
		float cellWidth = ((isLandscape(context) ? AndroidVersionUtils.getMaxScreenDimension() : AndroidVersionUtils.getMinScreenDimension()) - (correctCellWidth + 1) * grid.getCellSpacing()) * (1.0f / correctCellWidth);
		
		// Determine the number of grid spaces from the widget width
		float widgetWidth = widget.getWidth();
		// Wider widgets scale height by width / columns, for example width 24 over 12 columns
		// gives 2; narrower widgets count as 1.
		float numberGridSpaces = (widgetWidth > correctCellWidth || (correctHeight && widgetWidth >= 3.96) ? widgetWidth / correctCellWidth : 1.0f);
		
		// These types always use one grid space regardless of width.
		if ("qrView".equals(widget.getType()) || "grabBag".equals(widget.getType()) || "countDown".equals(widget.getType())) {
			numberGridSpaces = 1.0f;
		}
		
		float height = numberGridSpaces * widget.getHeight() * cellWidth;
		
		// After applying the default cell width calculation method, scale it per the widget specified heightScale
		if (StringUtils.isNotEmpty(widget.getHeightScale())) {
			if (!"iconView".equals(widget.getType())) {
				try {
					// An unparsable heightScale is ignored and the height keeps its unscaled
					// value.
					height *= Float.valueOf(widget.getHeightScale());
				} catch (NumberFormatException e) {
				}
			}
		}

		// Scale the height according to the orientation.
		if (isLandscape(context)) {
			// Landscape takes 60 %, or 80 % for a countdown on a phone; portrait takes 85 %.
			height *= isPhone(context) && "countDown".equals(widget.getType())
					? 0.80f
					: 0.60f;
		} else {
			height = (float) (height * 0.85);
		}
		
		return height;
	}
	
	/**
	 * Get the flex weight of the tile.
	 * @return The flex weight of the tile.
	 */
	public final float getWeight() {
		return WidgetWidthCalculator.calculateWidth(widget, numColumns);
	}
	
	/**
	 * @param context The current view context
	 * @return The width for the tile.
	 */
	protected final int getTileWidth(Context context) {
		// Get the size of the dim we care about.
		int dimension = (isLandscape(context) ? AndroidVersionUtils.getMaxScreenDimension() : AndroidVersionUtils.getMinScreenDimension());
		
		// Fraction of the screen this tile takes up.
		float weight = getWeight();
		// The weight is divided by the grid's columns to get the tile's share of the screen dimension.
		float percentage = weight / numColumns;
		
		// Return the width we should take up
		int width = (int) (dimension * percentage);
		return width;
	}

	/**
	 * @param context
	 * @return True if the screen orientation is landscape
	 */
	protected static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == 
				Configuration.ORIENTATION_LANDSCAPE;
	}
	
	/**
	 * @param context
	 * @return True if this is a large screen
	 */
	protected static boolean isLargeScreen(Context context) {
		return context.getResources().getBoolean(R.bool.islarge);
	}

	/**
	 * @param context
	 * @return True if this is a phone.
	 */
	private static boolean isPhone(Context context) {
		return !BaseTile.isLargeScreen(context);
	}
	
	/**
	 * @return The number of columns of the grid
	 */
	protected final int getNumColumns() {
		return numColumns;
	}
}
