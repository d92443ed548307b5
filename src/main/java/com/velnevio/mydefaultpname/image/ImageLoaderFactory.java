/*
 * Gives every caller the one shared ImageLoader; getLoader never reads its kind argument.
 */
package com.velnevio.mydefaultpname.image;

/**
 * Hands out the app's image loader.
 */
public final class ImageLoaderFactory {

	private ImageLoaderFactory() {}

	/**
	 * Returns the loader of the given kind. There is one kind, 0, the shared loader; every kind
	 * gets it.
	 */
	public static ImageLoader getLoader(int kind) {
		return ImageLoader.getInstance();
	}
}
