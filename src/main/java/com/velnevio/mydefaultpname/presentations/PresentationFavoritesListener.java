/*
 * Marks as bookmarked each stored presentation whose id is in presIds for the given conference,
 * writing each change through a DAO opened for this call and closed afterwards.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

import java.util.Iterator;

public final class PresentationFavoritesListener implements FavoritesListener {

    @Override
    public void applyFavorites(String conferenceId, String[] presIds) {

        Conference conf = Conference.getConference(conferenceId);

        PresentationDao dao = new PresentationDao(EventScribeApplication.getAppContext(), conf);

        // Ids without a stored presentation are skipped, since only the rows found are iterated.
        for (Iterator iterator = dao.getPresentationsByIds(presIds).iterator(); iterator.hasNext();) {
            Presentation pres = (Presentation) iterator.next();
            pres.toggleBookmark(true);
            dao.update(pres);
        }

        dao.close();
    }

}
