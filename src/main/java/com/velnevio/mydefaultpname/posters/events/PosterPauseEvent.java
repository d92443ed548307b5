package com.velnevio.mydefaultpname.posters.events;

/**
 * Asks the poster audio service to pause the audio.
 */
public class PosterPauseEvent {
}
