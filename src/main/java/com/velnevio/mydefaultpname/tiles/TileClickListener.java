/*
 * Opens the message list through Navigator when clicked, using the context of the RelativeLayout
 * it was given; the message tile's footer uses it.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class TileClickListener implements View.OnClickListener {
	final MessageTileViewFactory factory;
	final RelativeLayout layout;

	TileClickListener(MessageTileViewFactory factory, RelativeLayout layout) {
		this.factory = factory;
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		Navigator.showMessageList(layout.getContext());
	}
}
