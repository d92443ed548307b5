/*
 * Runnable that HeaderImageLoadListener posts to the header view once its image loads.
 */
package com.velnevio.mydefaultpname;

final class PostLoadRunnable implements Runnable {
	final HeaderImageLoadListener listener;
	
	PostLoadRunnable(HeaderImageLoadListener listener) {
		this.listener = listener; 
	}
	
	@Override
	public final void run() {
	}
}
