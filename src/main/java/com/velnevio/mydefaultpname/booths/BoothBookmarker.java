/*
 * Marks a set of booths as bookmarked for one event. It resolves the event's conference and loads
 * the listed booths through BoothDao.findByIds. It then sets each booth's bookmarked flag to "1",
 * saves it with update2, and closes the DAO once every booth is written.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.favorites.Favoriteable;

import java.util.List;

/**
 * Bookmarker implementation for booths.
 */
public final class BoothBookmarker implements Favoriteable {
	
	/**
	 * Bookmark the given booths.
	 */
	@Override
	public void applyFavorites(String appEventId, String[] boothIds) {
		Conference conference = Conference.getConference(appEventId);
		BoothDao boothDao = new BoothDao(EventScribeApplication.getAppContext(), conference);
		List<BoothData> boothList = boothDao.findByIds(boothIds);

		for (BoothData booth : boothList) {
			booth.setBookmarked("1");
			boothDao.update2(booth);
		}
		boothDao.close();
    }
}
