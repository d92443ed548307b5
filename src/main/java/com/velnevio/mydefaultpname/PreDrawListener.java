/*
 * A one-shot pre-draw hook: on its first call it removes itself from headerView's tree observer
 * and makes the given view visible.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shows the header image again, once, just before the first draw after it has loaded; it was
 * hidden while loading by HeaderImageLoadListener.
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final HeaderImageLoadListener listener;
	final View view;

	PreDrawListener(HeaderImageLoadListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final boolean onPreDraw() {
		// It is removed first so it runs only once. The removal uses headerView's observer, so it
		// must be registered on that same observer.
		listener.activity.headerView.getViewTreeObserver().removeOnPreDrawListener(this);
		view.setVisibility(View.VISIBLE);
		// Returning true lets this frame draw, now with the view visible.
		return true;
	}
}
