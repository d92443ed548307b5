/*
 * Upserts each parsed booth for the conference's client and event, carrying over the stored
 * bookmarked and visited flags. It then deletes that client and event's stored booths whose
 * boothID did not appear in the feed.
 */
package com.velnevio.mydefaultpname.xmlimport;

import com.velnevio.mydefaultpname.dataset.BoothData;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This class is used to sync the parsed BoothData with the items
 * already in the database.
 *
 */
final class BoothSyncTask implements Callable<Object> {
	
	public BoothSyncTask(BoothParser parser) {
		this.parser = parser;
	}
	
	final BoothParser parser;

	@Override
	public Object call() throws Exception {
        List<String> idList = new ArrayList<String>();
        
        for (BoothData booth : parser.booths) {
            idList.add(booth.getBoothID());
            // A stored row with the same ID is looked up so that local user state survives the
            // overwrite by createOrUpdate.
            final BoothData doubleCheck = parser.boothDao.queryForSameId(booth);

            if (doubleCheck != null) {
                booth.setBookmarked(doubleCheck.getBookmarked());
                booth.setVisited(doubleCheck.getVisited());
            }
            
            booth.setAppClientID(parser.conference.getClientId());
            booth.setAppEventID(parser.conference.getEventId());
            parser.boothDao.createOrUpdate(booth);
        }
        
        QueryBuilder<BoothData, String> qb = parser.boothDao.queryBuilder();
        // For example, with stored booths A, B and C and a feed of A and C, only B matches this
        // query and is deleted.
        qb.where().eq("appClientID", parser.conference.getClientId()).and().eq("appEventID", parser.conference.getEventId()).and().notIn("boothID", idList);

        List<BoothData> removalList = parser.boothDao.query(qb.prepare());
        parser.boothDao.delete(removalList);
        
        return null;
		
	}
}
