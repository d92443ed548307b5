package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;

/**
 * Simple interface to construct a view for a given tile on a home grid.
 */
public interface ViewFactory {

	/**
	 * @see View
	 * 
	 * @param context
	 * 
	 * @return An instance of the view for this tile.
	 */
	public View createView(Context context);

}
