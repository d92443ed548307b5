/*
 * Downloads a conference's schedule and then rebuilds each presentation's list of presenters. It
 * overrides the ConferenceTask hooks. isAvailable allows the task only when the conference config
 * has presentations, buildUrl fills the schedule URL template, and createHandler supplies the SAX
 * handler for the response. onSuccess then reads the event's presentation rows and stores, in
 * each, a comma-separated string of presenter names found through the ScheduleData and
 * PresenterData tables.
 */
package com.velnevio.mydefaultpname.schedules;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.xmlimport.ScheduleXmlHandler;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads the schedule XML of a conference and hands it to ScheduleXmlHandler,
 * then updates each presentation with the names of its presenters.
 *
 */
public final class ScheduleDownloader extends ConferenceTask {

	/**
	 * Template with seven %s placeholders that buildUrl fills in order: event id, client id, then
	 * the encoded UTO, account id, access level, MP3 codes and PDF codes, so reordering
	 * placeholders means reordering the arguments.
	 */
	private String schedulesUrl = "http://www.confapp.example/app/schedules/dockingSchedule2014-03.asp?EventID=%s&ClientID=%s&UTO=%s&AccountID=%s&aal=%s&aucmp3=%s&Aucpdf=%s";
	/**
	 * One buffer is shared by every iteration of onSuccess, so it must be emptied before each
	 * presentation's names are appended.
	 */
	private StringBuilder sb;
	
	public ScheduleDownloader(Conference conference) {
		super(conference);
		sb = new StringBuilder();
	}
	
	@Override
	public final boolean isAvailable() {
		return conference.getConfig().hasPresentations();
	}
	
	@Override
	protected final String buildUrl() {
		// The event and client ids are inserted as returned, while every config and account value
		// passes through encodeParam first.
		return String.format(schedulesUrl, getAccountEventId(), getAccountClientId(),
				encodeParam(conference.getConfig().getUto()),
				encodeParam(conference.getAccount().getAccountID()),
				encodeParam(conference.getAccount().getAccountAccessLevel()),
				encodeParam(conference.getAccount().getAccountUCodesMp3()),
				encodeParam(conference.getAccount().getAccountUCodesPDF()));
	}

	@Override
	protected final DefaultHandler createHandler() {
		return new ScheduleXmlHandler(EventScribeApplication.getAppContext(), conference);
	}

	@Override
	protected final void onSuccess() {
		int index;
		PresentationDao presentationDao = new PresentationDao(EventScribeApplication.getAppContext(), conference);
		QueryParams params = new QueryParams();
		params.equalTo("appEventID", conference.getEventId());
		// Loads every presentation row of this event; each is updated in place below.
		List<PresentationData> presentations = presentationDao.queryList(params);
		for (PresentationData presentationData : presentations) {
			Presentation presentation = new Presentation(presentationData, conference);
			presentation.initPresentationValues();
	
			// Returns one row per presenter linked to the presentation through ScheduleData, with
			// the full name at index 0. The CAST sorts the order column numerically, so "10" comes
			// after "2"; presenters with the same order are sorted by last name.
			List<String[]> querySched = presentationDao.queryRaw("select PresenterFullName from PresenterData, ScheduleData"
					+ " where scheduleData.SchedulePresentationID=?"
					+ " and scheduleData.SchedulePresenterID = presenterData.PresenterID"
					+ " and PresenterData.appEventID = ?"
					+ " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName",
					new String[] { String.valueOf(presentation.getId()), String.valueOf(conference.getEventId()) });
			sb.setLength(0);
			index = 0;
			// Joins names with ", ": rows "A", "B", "C" give "A, B, C"; with no rows the empty
			// string is still stored.
			for (String[] ret : querySched) {
				if (index++ == 0) {
					sb.append(ret[0]);
				} else {
					sb.append(", ").append(ret[0]);
				}
			}
			presentationData.setAuthorsDisplay(sb.toString());
			// Each presentation is written back as it is processed; the DAO is closed only after
			// the loop.
			presentationDao.update2(presentationData);
		}
		presentationDao.close();
	}
	
}
