/*
 * Handles a tap on an image tile. A non-empty web link opens in the browser when the widget's
 * external-link value is 1, and through Navigator.openUrl otherwise, using the tapped view's
 * context. With no link, the widget's action goes to a HomeScreenNavigator for the tile's
 * conference.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenNavigator;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.StringUtils;

final class ImageTileClickListener
implements android.view.View.OnClickListener
{

    ImageTileClickListener(ImageTileViewFactory viewFactory, Context context)
    {
        factory = viewFactory;
    	this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        if(StringUtils.isNotEmpty(factory.tile.getWidget().getWebLink()))
        {
            if(factory.tile.getWidget().getExternalLink() == 1)
            {
                Navigator.openInBrowser(view.getContext(), factory.tile.getWidget().getWebLink());
                return;
            } else
            {
                Navigator.openUrl(view.getContext(), factory.tile.getWidget().getWebLink());
                return;
            }
        } else
        {
            // Only this path uses the stored context, which must be an Activity here.
            android.app.Activity activity = (Activity)context;
            int s = factory.tile.getWidget().getAction();
            (new HomeScreenNavigator(factory.tile.conference)).navigate(activity, s);
            return;
        }
    }

    final ImageTileViewFactory factory;
    final Context context;
}
