/*
 * Fills ScheduleData records from the schedule feed through RecordListHandler. The feed's short
 * child names are mapped to their setters by exact match, and every other name is left to the
 * generic setProperty. The list of entries is written once, when the feed's root element closes.
 */
package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.trackdata.ScheduleDao;

import java.util.List;

/**
 * Parses the schedule feed of a conference: each scheduleData element links a presentation to a
 * presenter, one child element per value. The short names are the feed's (id, ct, pID, sID, r, o,
 * c, c2, ppdf, pct, psc, p2xu); the other children are named as the fields (pscus, psct, p2x,
 * pams, pscusu, pamsu, pscu, ssLabel, ssOrder). At the end of the feed the entries are saved
 * through ScheduleDao, which also checks the slides of the entries that changed.
 */
public final class ScheduleXmlHandler extends RecordListHandler<ScheduleData> {

	public ScheduleXmlHandler(Context context, Conference conference) {
		super(context, conference, "scheduleData");
	}

	@Override
	protected ScheduleData newRecord() {
		return new ScheduleData();
	}

	@Override
	protected void save(List<ScheduleData> schedules) {
		// A DAO is made for this one save and closed after the batch is written.
		ScheduleDao scheduleDao = new ScheduleDao(context, conference);
		scheduleDao.createOrUpdateAll(schedules);
		scheduleDao.close();
	}

	/**
	 * Sets the value of the child element on the entry, through the setter of the feed's short
	 * name where there is one.
	 */
	@Override
	protected void setValue(ScheduleData schedule, String name, String value) {
		// The names are compared with equals, so the match is case-sensitive. A child named "PID"
		// or "Id" falls through to setProperty, not to these setters.
		if ("id".equals(name)) {
			schedule.setId(value);
		} else if ("ct".equals(name)) {
			schedule.setCt(value);
		} else if ("pID".equals(name)) {
			schedule.setPID(value);
		} else if ("sID".equals(name)) {
			schedule.setSID(value);
		} else if ("r".equals(name)) {
			schedule.setR(value);
		} else if ("o".equals(name)) {
			schedule.setO(value);
		} else if ("c".equals(name)) {
			schedule.setC(value);
		} else if ("c2".equals(name)) {
			schedule.setC2(value);
		} else if ("ppdf".equals(name)) {
			schedule.setPpdf(value);
		} else if ("pct".equals(name)) {
			schedule.setPct(value);
		} else if ("psc".equals(name)) {
			schedule.setPsc(value);
		} else if ("p2xu".equals(name)) {
			schedule.setP2xu(value);
		} else {
			// Every name not matched above reaches this line, including the long field names
			// listed on the class, with the element's trimmed text as the value.
			setProperty(schedule, name, value);
		}
	}
}
