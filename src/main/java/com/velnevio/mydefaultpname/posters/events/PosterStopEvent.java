package com.velnevio.mydefaultpname.posters.events;

/**
 * Asks the poster audio service to stop: the poster screen has closed.
 */
public class PosterStopEvent {
}
