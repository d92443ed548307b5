/*
 * Handles a tap on an icon tile. A non-empty web link on the tile's widget is opened through
 * Navigator; without one, the widget's action goes to a HomeScreenNavigator built from the tile's
 * conference. The widget is read through the factory at click time, not when the listener is
 * built.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenNavigator;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.StringUtils;

final class IconTileClickListener
implements android.view.View.OnClickListener
{

    /**
     * The context is cast to Activity whenever the widget has no web link, so on that path it must
     * be an Activity.
     */
    IconTileClickListener(IconTileViewFactory tileFactory, Context context)
    {
    	this.tile = tileFactory;
    	this.context = context;
    }

    @Override
    public final void onClick(View v)
    {
        if(StringUtils.isNotEmpty(tile.tile.getWidget().getWebLink()))
        {
            // An external-link value of 1 sends the link to openInBrowser; any other value
            // opens it in-app.
            if(tile.tile.getWidget().getExternalLink() == 1)
            {
                Navigator.openInBrowser(context, tile.tile.getWidget().getWebLink());
            } else
            {
                Navigator.openUrl(context, tile.tile.getWidget().getWebLink());
            }
        } else
        {
            (new HomeScreenNavigator(tile.tile.conference)).navigate((Activity)context, tile.tile.getWidget().getAction());
        }
    }

    final Context context;
    final IconTileViewFactory tile;
}
