/*
 * Runs inside CourseDao's batch call and writes each course through the owner's DAO, inserting or
 * updating it.
 */
package com.velnevio.mydefaultpname.trackdata;

import com.velnevio.mydefaultpname.dataset.CourseData;

import java.util.concurrent.Callable;

final class CourseBatchTask implements Callable<Void> {

	final CourseDao owner;
	final Iterable<CourseData> dataset; 

	CourseBatchTask(CourseDao owner, Iterable<CourseData> courses) {
		this.owner = owner;
		this.dataset = courses;
	}

	@Override
	public Void call() throws Exception {
		for (CourseData data : dataset) {
			// Stamping the conference's ids before the write makes the stored rows match the scope
			// that deleteMissing filters on.
			data.setAppClientID(owner.getConference().getClientId());
			data.setAppEventID(owner.getConference().getEventId());
			owner.dao.createOrUpdate(data);
		}
		return null;
	}
}
