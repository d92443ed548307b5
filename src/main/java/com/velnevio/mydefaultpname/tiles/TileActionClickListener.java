/*
 * Handles a tile tap: a non-empty web link always wins over the widget's action.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenNavigator;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Opens a tile's web link (outside the app when its external-link value is 1), or else runs its
 * home screen action, as the image and icon tiles do.
 */
final class TileActionClickListener implements View.OnClickListener {
	final BaseTile tile;
	final Context context;

	TileActionClickListener(BaseTile tile, Context context) {
		this.tile = tile;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (StringUtils.isNotEmpty(tile.getWidget().getWebLink())) {
			// Only the value 1 opens the link outside the app; any other value opens it through
			// openUrl.
			if (tile.getWidget().getExternalLink() == 1) {
				Navigator.openInBrowser(context, tile.getWidget().getWebLink());
			} else {
				Navigator.openUrl(context, tile.getWidget().getWebLink());
			}
		} else {
			// The context given at construction, not the tapped view's, is cast to Activity, so it
			// must be one whenever the widget has no web link.
			new HomeScreenNavigator(tile.conference).navigate((Activity) context, tile.getWidget().getAction());
		}
	}
}
