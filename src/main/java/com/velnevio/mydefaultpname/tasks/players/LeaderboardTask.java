/*
 * Supplies a ConferenceTask with the leaderboard URL from the conference config and a
 * PlayerXmlHandler for the response. The task counts as available only when that URL is non-empty,
 * and buildUrl returns the same config value unchanged.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.utils.StringUtils;

import org.xml.sax.helpers.DefaultHandler;

public final class LeaderboardTask extends ConferenceTask {

	public LeaderboardTask(Conference conference) {
		super(conference);
		
	}

	@Override
	public boolean isAvailable() {
		return StringUtils.isNotEmpty(getLeaderboardUrl());
	}

	@Override
	protected String buildUrl() {
		return getLeaderboardUrl();
	}
	
	@Override
	protected DefaultHandler createHandler() {
		return new PlayerXmlHandler(EventScribeApplication.getAppContext(), conference);
	}

	/**
	 * @return the url to the leaderboard data on the server.
	 */
	private String getLeaderboardUrl() {
		return conference.getConfig().getLeaderboardURL();
	}
}
