/*
 * Lets IconTileViewFactory build the whole view, then sets a grab bag click listener on it.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;

/**
 * Builds the icon tile view of a grab bag widget and points its tap at the grab bag.
 */
final class GrabBagTileViewFactory implements ViewFactory {
	final GrabBagTileWidget tile;

	GrabBagTileViewFactory(GrabBagTileWidget tile) {
		this.tile = tile;
	}

	@Override
	public final View createView(Context context) {
		View view = new IconTileViewFactory(tile).createView(context);
		// A view holds one click listener, so this replaces any listener that the icon factory
		// set.
		view.setOnClickListener(new GrabBagClickListener(tile));
		return view;
	}
}
