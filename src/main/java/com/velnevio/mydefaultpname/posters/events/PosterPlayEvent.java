package com.velnevio.mydefaultpname.posters.events;

/**
 * Asks the poster audio service to play the audio, at once or as soon as it is ready.
 */
public class PosterPlayEvent {
}
