/*
 * Runnable that runs on the UI thread after a grab bag loads. It rebuilds the activity's tiles
 * only when the event's widget id equals the one the activity shows.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.grabbag.events.GrabBagLoadedEvent;

final class GrabBagUpdater implements Runnable {

    final GrabBagActivity activity;
    final GrabBagLoadedEvent event;

    GrabBagUpdater(GrabBagActivity activity, GrabBagLoadedEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        if (event.getWidgetId().equals(activity.grabBagWidgetId)) {
            // Clears the existing tiles before loadGrabBag adds the fresh set.
            activity.tiledWall.removeAllViews();
            activity.loadGrabBag(event.getWidgetId());
        }
    }
}
