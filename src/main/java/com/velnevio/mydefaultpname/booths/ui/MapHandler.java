/*
 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread builds the
 * handler. Every message causes the same refresh, and nothing happens while the fragment's
 * mapHelper is null.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the message sent a while after the booth coordinates have been set on the map, and
 * redraws the map so that the booths show.
 */
final class MapHandler extends Handler {

	/** The map fragment that sends the messages. */
	final ExhibitorMapFragment fragment;

	MapHandler(ExhibitorMapFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (fragment.mapHelper != null) {
			fragment.mapHelper.refresh();
		}
	}
}
