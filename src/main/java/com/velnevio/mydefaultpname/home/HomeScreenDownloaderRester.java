/*
 * Declares one blocking Retrofit call that fetches the named file from the adapter's base URL and
 * converts it to a HomeScreenGrid.
 */
package com.velnevio.mydefaultpname.home;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Retrofit interface of a home-screen grid JSON file, relative to the folder the adapter was made
 * for.
 */
public interface HomeScreenDownloaderRester {

	@GET("/{fileName}")
	HomeScreenGrid getHomeScreenGrid(@Path("fileName") String fileName);
}
