/*
 * Stores a batch of tracks when run as a Callable, writing each one through the provider's DAO.
 */
package com.velnevio.mydefaultpname.trackdata;

import com.velnevio.mydefaultpname.dataset.TrackData;

import java.util.concurrent.Callable;

final class TrackDataSyncTask implements Callable<Object> {
	final Iterable<TrackData> tracks;
	final TrackDao provider;
	
	TrackDataSyncTask(TrackDao dataProvider, Iterable<TrackData> items) {
		provider = dataProvider;
		tracks = items;
	}
	
	@Override
	public final Object call() throws Exception {
		// store in database
		for (TrackData p : tracks) {
			// Each track's client and event IDs are overwritten with the conference's own before
			// it is saved.
			p.setAppClientID(provider.getConference().getClientId());
			p.setAppEventID(provider.getConference().getEventId());
			// createOrUpdate inserts a new row or updates the existing one with the same ID.
			provider.dao.createOrUpdate(p);
		}
		
		return null;
	}
}
