/*
 * Adds a fixed conference to BaseDao, so subclasses can scope stored rows and queries to its
 * client and event ids.
 */
package com.velnevio.mydefaultpname.trackdata;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

public abstract class ConferenceDao<T, ID> extends BaseDao<T, ID> {

	private Conference conference = null;
	
	public ConferenceDao(Context context, Conference conference) {
		super(context);
		this.conference = conference;
	}
	
	public final Conference getConference() {
		return conference;
	}
}
