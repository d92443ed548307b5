package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.sbi2016.R;

/**
 * Simple class to provide the container id's.
 */
public final class ContainerIds {
	/**
	 * Read once when the class first loads, so the application context must already exist.
	 */
	public static final String CONTAINER_ID =
			EventScribeApplication.getAppContext().getResources().getString(R
					.string.container_id);
}
