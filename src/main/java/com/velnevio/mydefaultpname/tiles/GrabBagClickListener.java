/*
 * Opens the grab bag for the tile's widget when tapped, using the tapped view's context.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the grab bag of the tile's widget; grabbag.GrabBagSync stores the grab bag grid under the
 * id of that widget.
 */
final class GrabBagClickListener implements View.OnClickListener {
	final GrabBagTileWidget tile;

	GrabBagClickListener(GrabBagTileWidget tile) {
		this.tile = tile;
	}

	@Override
	public final void onClick(View v) {
		// The widget's numeric id is turned into a string by concatenation, because the grab bag
		// is opened by that string key.
		Navigator.openGrabBag(v.getContext(), "" + tile.getWidget().getId());
	}
}
