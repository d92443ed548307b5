/*
 * Holds the map WebView until destroy drops it, after which refresh does nothing.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.webkit.WebView;

/**
 * Redraws the exhibitor map's WebView after the booths drawn on it or its scale have changed.
 */
final class MapHelper {

	/** The map view; null once destroyed. */
	private WebView mapView = null;

	MapHelper(WebView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Asks the map view to draw itself again; may be called from any thread.
	 */
	final void refresh() {
		// Read once into a local, so a destroy on another thread cannot null the field between the
		// check and postInvalidate.
		WebView view = mapView;
		if (view != null) {
			view.postInvalidate();
		}
	}

	/**
	 * Releases the map view; later refreshes do nothing.
	 */
	final void destroy() {
		mapView = null;
	}
}
