package com.velnevio.mydefaultpname.presentations.events;

/**
 * EventBus event posted when the presentation screen is closed for good.
 */
public final class PresentationClosedEvent {
}
