/*
 * Methods callable from the map page's JavaScript, which the fragment registers under the name
 * "ExhibitorMapFunction". Bridge calls arrive off the UI thread, so the ones that matter only post
 * EventBus events: booth selected, coordinates invalidated and map shown. ExhibitorMapFragment
 * then handles those in its onEventMainThread methods. The logging methods just print to standard
 * output.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.webkit.JavascriptInterface;

import de.greenrobot.event.EventBus;

/**
 * Java to JavaScript interface for the Exhibitor 
 * Map's WebView.
 *
 */
public final class ExhibitorMapJsInterface {
	
	ExhibitorMapJsInterface() {}
	
	/**
	 * Logs a message from JavaScript to the console.
	 */
	@JavascriptInterface
	public final void logMessage(String msg) {
		System.out.println(msg);
	}
	
	/**
	 * Sent from the WebView when a booth is selected.
	 */
	@JavascriptInterface
	public final void boothSelected(String boothId) {
		// The ID is forwarded as received, without parsing or checking.
		EventBus.getDefault().post(new BoothSelectedEvent(boothId));
	}
	
	/**
	 * Prints the given HTML to the console in chunks of 1000 characters.
	 */
	@JavascriptInterface
	public final void processHTML(String html) {
		int chunkSize = 1000;
		// Runs length/1000 + 1 times. For 2500 characters the chunks are 0–1000, 1000–2000 and
		// 2000–2500; for exactly 2000 characters the last chunk is empty.
		for(int i = 0; i <= html.length()/chunkSize; i++) {
			int start = i * chunkSize;
			int end = (i+1) * chunkSize;
			if(end > html.length()) {
				end = html.length();
			}
			System.out.println(html.substring(start, end));
		}
	}
	
	/**
	 * Sent from the WebView when the coordinates
	 * have been invalidated.
	 */
	@JavascriptInterface
	public final void invalidate() {
		EventBus.getDefault().post(new MapInvalidatedEvent());
	}
	
	/**
	 * Sent from the WebView when the map can be shown.
	 */
	@JavascriptInterface
	public final void showMap() {
		EventBus.getDefault().post(new MapShownEvent());
	}
	
}
