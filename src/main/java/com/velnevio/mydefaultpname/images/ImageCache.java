/*
 * Owns the single disk cache: ImageLoader.init asks getDiskCache for it, the library writes
 * downloads there, and getCachedFile looks URLs up in it, while clearMemory works on the library's
 * memory cache instead. The static field is read and written under the class lock.
 */
package com.velnevio.mydefaultpname.images;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * The image caches. The disk cache made here is the one the image loader writes to, so
 * {@link #getCachedFile(String)} finds the files it downloads.
 */
public final class ImageCache {
	private static DiskCache diskCache;

	private ImageCache() {}

	/**
	 * Returns the disk cache of the app, making it on the first call: one file per URL, named by
	 * the URL's hash code, in the loader's own cache directory.
	 */
	public static synchronized DiskCache getDiskCache(Context context) {
		// Only the first call's context matters; later calls return the cache made then.
		if (diskCache == null) {
			File dir = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext());
			// No size limit and no reserve directory (null), so this cache never removes files to
			// save space.
			diskCache = new UnlimitedDiskCache(dir, null, new HashCodeFileNameGenerator());
		}
		return diskCache;
	}

	/**
	 * Returns the cached file of the image at the URL, or null when it is not on disk (or the
	 * cache is not set up yet).
	 */
	public static File getCachedFile(String url) {
		DiskCache cache;
		synchronized (ImageCache.class) {
			cache = diskCache;
		}
		if (cache == null || url == null || url.length() == 0) {
			return null;
		}
		return DiskCacheUtils.findInCache(url, cache);
	}

	/** Empties the memory cache; files on disk stay. */
	public static void clearMemory() {
		ImageLoader loader = ImageLoader.getInstance();
		// The library throws when its memory cache is cleared before init, so the call is skipped
		// until then.
		if (loader.isInited()) {
			loader.clearMemoryCache();
		}
	}
}
