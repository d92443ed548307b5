/*
 * Immutable carrier of a widget id, letting subscribers tell which widget's grab bag is ready.
 */
package com.velnevio.mydefaultpname.grabbag.events;

/**
 * Posted on the EventBus once the grab bag of a home-screen widget has been downloaded.
 */
public final class GrabBagLoadedEvent {

	private final String widgetId;

	public GrabBagLoadedEvent(String widgetId) {
		this.widgetId = widgetId;
	}

	public String getWidgetId() {
		return widgetId;
	}
}
