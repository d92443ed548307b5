/*
 * Runs an AsyncFragment's load callback as an AsyncTask. onPreLoad and onLoadFinished run on the
 * UI thread, and loadInBackground runs on a worker thread. The fragment's loading flag is true
 * from pre-execute until completion or cancellation.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.AsyncTask;

/**
 * Runs the fragment's load callback on another thread.
 */
final class LoadTask extends AsyncTask<Object, Integer, Object> {

    final AsyncFragment fragment;

    LoadTask(AsyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
        fragment.loadCallback.onPreLoad();
        // This is set after onPreLoad returns, so code inside onPreLoad still sees the flag as
        // false.
        fragment.loading = true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        fragment.loadCallback.loadInBackground();
        return null;
    }

    @Override
    protected final void onProgressUpdate(Integer... percentComplete) {
        percentComplete[0].intValue();
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.loadCallback.onLoadFinished();
        fragment.loading = false;
    }

    @Override
    protected final void onCancelled() {
        // Cancellation skips onPostExecute, so the flag is cleared here as well to keep it from
        // staying true.
        fragment.loading = false;
    }

}
