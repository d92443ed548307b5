package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.booths.BoothFavoriteSync;
import com.velnevio.mydefaultpname.booths.BoothMessageSync;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the data type of a sync record to the handler that sends it.
 */
public final class SyncHandlerRegistry {

	private static final Map<String, SyncHandler> handlers = new HashMap<String, SyncHandler>();

	/**
	 * Used for data types without a handler: the record is left in the queue, unsynced.
	 */
	private static final SyncHandler UNHANDLED = new SyncHandler() {
		@Override
		public boolean sync(SyncData data) {
			Crashlytics.log("No sync handler for data type " + data.getDataType());
			return false;
		}
	};

	private SyncHandlerRegistry() {
	}

	/**
	 * Registers the handlers; later calls do nothing.
	 */
	public static synchronized void initialize() {
		if (!handlers.isEmpty()) {
			return;
		}
		// Booth bookmark and visited flags.
		handlers.put("BoothData", new BoothFavoriteSync());
		// Messages to exhibitors from SendExhibitorInfoActivity.
		handlers.put("SendExhibitorInfo", new BoothMessageSync());
	}

	/**
	 * Never null; a type without a handler gets one that keeps its records queued.
	 */
	public static synchronized SyncHandler getHandler(String dataType) {
		SyncHandler handler = handlers.get(dataType);
		return handler != null ? handler : UNHANDLED;
	}
}
