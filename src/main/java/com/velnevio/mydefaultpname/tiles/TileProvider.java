/*
 * Builds a home-screen tile's view for a context; BaseTile implements it.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;

public interface TileProvider {

	View createView(Context context);

}
