package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * Hooks called from LoadTask around the background load.
 */
public interface LoadCallback {

    /** Called within the AsyncTask's onPreExecute method. */ 
    public void onPreLoad();

    /**
     * Does the work of loading, called within the AsyncTask's
     * doInBackground method. Don't call anything that touches
     * the UI within implementations of this method.
     */ 
    public void loadInBackground();

    /** Called within the AsyncTask's onPostExecute method. */ 
    public void onLoadFinished();

}
