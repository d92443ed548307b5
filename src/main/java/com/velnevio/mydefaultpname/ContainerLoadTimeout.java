/*
 * Runnable posted as the load timeout: it cancels the shared load task with interruption, then
 * navigates onward without waiting for the load.
 */
package com.velnevio.mydefaultpname;

final class ContainerLoadTimeout implements Runnable {
	final ContainerLoadActivity activity;
	
	ContainerLoadTimeout(final ContainerLoadActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		// Cancel the load task
		ContainerLoadActivity.loadTask.cancel(true);
		activity.navigateOnLoad();
	}
}
