package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * A tile for a widget type with no dedicated view; it always renders through the fallback
 * behavior.
 */
public final class HomeScreenWidgetTile extends BaseTile {
    /**
     * Created with this as its owner, so the behavior can read the widget type when it reports the
     * gap.
     */
    private ViewFactory behavior = new FallbackTileBehavior(this);

    /**
     * public constructor which takes all the variables needed for any widget
     * and passes them to the super.
     *
     * @param grid to which this widget belongs
     * @param widgetToCopy which is the data for this widget
     * @param applicationInfo which is the data for the app
     * @param numColumns the number of columns of the grid
     */
    public HomeScreenWidgetTile(HomeScreenGrid grid, HomeScreenWidget widgetToCopy,
        Conference applicationInfo, int numColumns) {

        super(grid, widgetToCopy, applicationInfo, numColumns);

        setViewFactory(behavior);
    }
}
