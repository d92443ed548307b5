/*
 * The fragment's life cycle drives the work. onAttach rebinds loadCallback to each new activity.
 * onCreate runs once, since the instance is retained, and starts LoadTask with this fragment.
 * onDestroy cancels that task.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment without a view that runs its activity's LoadCallback once on a worker thread
 * (LoadTask). It is retained across configuration changes, so a recreated activity does not start
 * the load again; it becomes the callback instead.
 */
public class AsyncFragment extends Fragment {

	/** The activity the fragment is attached to; it must implement LoadCallback. */
	LoadCallback loadCallback = null;

	/** True while the load runs. */
	boolean loading = false;

	private LoadTask loadTask = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement LoadCallback.
		loadCallback = (LoadCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		loadTask = new LoadTask(this);
		loadTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the fragment stops a load that is still running.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}
}
