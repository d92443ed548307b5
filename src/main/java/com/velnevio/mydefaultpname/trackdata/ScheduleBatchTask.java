/*
 * Runs inside ScheduleDao's batch call. For each incoming schedule it compares the schedule with
 * the stored row of the same id, collects the ids whose slide-change stamp differs and the ids
 * whose getPscusu value differs, then stamps the conference ids and upserts the row. After all
 * rows are written it starts ScheduleUpdaterService with the event id and both id lists. The
 * comparison has to come before createOrUpdate, because afterwards the stored row matches the new
 * data.
 */
package com.velnevio.mydefaultpname.trackdata;

import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleUpdaterService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

final class ScheduleBatchTask implements Callable<Void> {

	final ScheduleDao owner;
	final Iterable<ScheduleData> dataset; 

	ScheduleBatchTask(ScheduleDao owner, Iterable<ScheduleData> dataset) {
		this.owner = owner;
		this.dataset = dataset;
	}

	@Override
	public Void call() throws Exception {
		ArrayList<String> slideUpdateScheduleIds = new ArrayList<String>();
		ArrayList<String> updatedScheduleIds = new ArrayList<String>();
		for (ScheduleData data : dataset) {
			// Null for schedules not stored yet, so new schedules are added to neither list.
			ScheduleData oldData = (ScheduleData) owner.dao.queryForSameId(data);
			if (oldData != null) {
				if (!oldData.getPresentationSlidesChangeUnixStamp().equals(data.getPresentationSlidesChangeUnixStamp())) {
					slideUpdateScheduleIds.add(oldData.getScheduleID());
				}
				if (!oldData.getPscusu().equals(data.getPscusu())) {
					updatedScheduleIds.add(oldData.getScheduleID());
				}
			}
			data.setAppClientID(owner.getConference().getClientId());
			data.setAppEventID(owner.getConference().getEventId());			
			owner.dao.createOrUpdate(data);
		}
		
		// The service is started even when both lists are empty.
		final String clientDatabase = owner.getConference().getEventId();
		Intent slidesIntent = new Intent(EventScribeApplication.getAppContext(), ScheduleUpdaterService.class);
		slidesIntent.putExtra("eventId", clientDatabase);
		slidesIntent.putStringArrayListExtra("scheduleIds", slideUpdateScheduleIds);
		slidesIntent.putStringArrayListExtra("updatedScheduleIds", updatedScheduleIds);
		EventScribeApplication.getAppContext().startService(slidesIntent);
		return null;
	}
}
