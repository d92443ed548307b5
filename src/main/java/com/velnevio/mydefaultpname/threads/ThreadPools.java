/*
 * Holds one shared executor; a cached pool creates threads as needed and reuses idle ones, so it
 * has no fixed size.
 */
package com.velnevio.mydefaultpname.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background threads.
 */
public final class ThreadPools {

	/**
	 * Runs background work that no caller waits for, such as file downloads.
	 */
	public static final ExecutorService executor = Executors.newCachedThreadPool();

	private ThreadPools() {
	}
}
