/*
 * Pairs a SessionData row with its Conference and forwards name, ID, time, date and super session
 * label and order calls to that row. Because the class is Serializable, a Session can be stored or
 * passed as a serialized value.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.Serializable;

public class Session implements Serializable {
	protected SessionData sessionData = null;
	protected Conference conference = null;
	
	private static final long serialVersionUID = -4423050749615576528L;

	public static final int SUPER_SESSION_HEADER = 1;	
	
	
	/**
	 * With this constructor sessionData stays null, so every forwarding getter and setter below
	 * throws NullPointerException.
	 */
	public Session(Conference conference) {
		this.conference = conference;
	}
	
	public Session(SessionData sd, Conference c) {
		sessionData = sd;
		conference = c;
	}
	
	/**
	 * Looks the conference up by ID through Conference.getConference instead of taking the object
	 * directly.
	 */
	public Session(SessionData sd, String conferenceId) {
		sessionData = sd;
		conference = Conference.getConference(conferenceId);
	}
	public Conference getConference() {
		return conference;
	}
	public SessionData getSessionData() {
		return sessionData;
	}
	public String getSessionName() {
		return sessionData.getSessionName();
	}
	public String getSessionId() {
		return sessionData.getSessionID();
	}
	public String getSessionTimeStartUnixTime() {
		return sessionData.getSessionTimeStartUnixTime();
	}
	public void setSuperSessionLabel(String ssLabel) {
		sessionData.setSsLabel(ssLabel);
	}
	public void setSuperSessionOrder(String ssOrder) {
		sessionData.setSsOrder(ssOrder);
	}
	
	
	public String getDate() {
		return sessionData.getDate();
	}
	public void setDate(String date) {
		sessionData.setDate(date);
	}
	public String getStartTime() {
		return sessionData.getSessionTimeStart();
	}
	public String getEndTime() {
		return sessionData.getSessionTimeEnd();
	}
	
	
}
