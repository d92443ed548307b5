/*
 * Saves a batch of presentations as one Callable, which PresentationDao.createOrUpdateAll hands to
 * the ORM's batch runner. It uses that DAO's dao field and conference for every item and always
 * returns null.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.concurrent.Callable;

final class PresentationBatchSaver implements Callable<Object> {
    private final PresentationDao presentationDao;
    private final Iterable<PresentationData> pres;

    PresentationBatchSaver(final PresentationDao presentationDao, final Iterable<PresentationData> pres) {
        this.presentationDao = presentationDao;
        this.pres = pres;
    }

    /**
     * Saves each presentation, keeping the local data of an already stored copy.
     */
    @Override
    public Object call() throws Exception {
        for (PresentationData p : pres) {
            PresentationData tmp;
            // Merging the stored copy's local data into the incoming record first keeps that data
            // from being lost when the record is written over the row.
            tmp = this.presentationDao.dao.queryForSameId(p);
            if (tmp != null) {
                p.copyLocalData(tmp);
            }
            p.setAppClientID(this.presentationDao.getConference()
                    .getClientId());
            p.setAppEventID(this.presentationDao.getConference()
                    .getEventId());
            this.presentationDao.dao.createOrUpdate(p);
        }
        return null;
    }
}
