// Stand-in for com.velnevio.views.TaskCallback: the pull-to-refresh callback of PullAndLoadListView.
package com.velnevio.views;

/**
 * Called when the user has pulled a {@link PullAndLoadListView} down far enough to refresh.
 */
public interface TaskCallback {

	/**
	 * Starts the refresh work. The list stays in its refreshing state until
	 * {@link PullAndLoadListView#onRefreshComplete()} is called.
	 */
	void startTask();
}
