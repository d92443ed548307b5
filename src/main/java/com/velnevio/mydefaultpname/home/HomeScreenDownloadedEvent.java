package com.velnevio.mydefaultpname.home;

/**
 * EventBus event posted by HomeScreenLoader once a new home screen grid has been stored; the home
 * screen then shows it.
 */
public final class HomeScreenDownloadedEvent {
}
