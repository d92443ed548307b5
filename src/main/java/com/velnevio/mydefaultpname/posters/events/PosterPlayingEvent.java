package com.velnevio.mydefaultpname.posters.events;

/**
 * Posted by the poster audio service when the audio has started.
 */
public class PosterPlayingEvent {
}
