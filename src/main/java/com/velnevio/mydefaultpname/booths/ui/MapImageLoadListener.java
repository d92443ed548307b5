/*
 * Callback for downloading the exhibitor map image when the fragment finds no cached copy. On
 * success it asks the fragment to load the map; on failure it posts an ErrorEvent instead.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.events.ErrorEvent;
import com.velnevio.mydefaultpname.image.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import de.greenrobot.event.EventBus;

/**
 * Handles loading the image into the ImageCache for 
 * future viewing.
 *
 */
final class MapImageLoadListener implements ImageLoadListener  {
	
	/** The Exhibitor Map fragment that initialized the listener. */
	final ExhibitorMapFragment fragment;
	
	/**
	 * Constructor
	 * @param fragment The Exhibitor Map fragment that initialized the listener.
	 */
	MapImageLoadListener(ExhibitorMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoadingStarted(View view) {
		// Nothing to do here
	}
	
	@Override
	public final void onLoadingFailed(String url, View view, FailReason reason) {
		EventBus.getDefault().post(new ErrorEvent("Error Loading Map"));
	}
	
	@Override
	public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// The bitmap argument is ignored. The map is read back through getMapImageFile, which
		// depends on the image now being in ImageCache.
		fragment.loadMap(fragment.getMapImageFile());
	}
	
}
