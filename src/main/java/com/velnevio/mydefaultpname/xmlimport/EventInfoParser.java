package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.dataset.PageData;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class contains the logic for parsing the event info XML feed.
 *
 */
public final class EventInfoParser extends ConferenceXmlHandler {
	/** The user is currently down in a page. */
	private boolean inPage = false;
	/** The user is currently down in a map. */
	private boolean inMap = false;

	/** The current page being parsed. */
	private PageData currentPage = new PageData();
	/** The current map being parsed. */
	private MapData currentMap = new MapData();
	/** The current event info object being parsed. */
	private ConfigInfo configInfo = new ConfigInfo();
	/** The current Expo Schedule object being parsed */
	private ExpoScheduleData currentExpoSchedule = new ExpoScheduleData();
	/** The user is currently down in an Expo Schedule */
	private boolean inExpoSchedule = false;
	/** List of pages parsed. */
	private List<PageData> pages = new ArrayList<PageData>();
	/** List of maps parsed. */
	private List<MapData> maps = new ArrayList<MapData>();
	/** List of expo schedules parsed. */
	private List<ExpoScheduleData> expoSchedules = new ArrayList<ExpoScheduleData>();

	/** The object that manages page information and modification. */
	private Dao<PageData, Integer> pageDao = null;
	/** The object that manages map information and modification. */
	private Dao<MapData, Integer> mapDao = null;
	/** The object that manages event info information and modification. */
	private Dao<ConfigInfo, Integer> configDao = null;
	/** The object that manages expo schedule information and modification */
	private Dao<ExpoScheduleData, Integer> expoScheduleDao = null;

	/**
	 * Creates a new instance of the event info parser.
	 *
	 * @param context The application <code>Context</code>.
	 * @param theConference The <code>Conference</code> for which this parser
	 * is responsible.
	 */
	public EventInfoParser(final Context context, final Conference theConference) {
		super(context, theConference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		pageDao = daoHelper.getPageDao();
		mapDao = daoHelper.getMapDao();
		configDao = daoHelper.getConfigDao();
		expoScheduleDao = daoHelper.getExpoScheduleDao();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(final String uri, final String localName,
		final String qName, final Attributes attributes) throws SAXException {

		// The root eventInfo element starts no record; page, map and expoSchedule each start a
		// fresh object.
		if (!localName.equals("eventInfo")) {
			if (localName.equals("page")) {
				inPage = true;
				currentPage = new PageData();
			} else if (localName.equals("map")) {
				inMap = true;
				currentMap = new MapData();
			} else if (localName.equals("expoSchedule")) {
				inExpoSchedule = true;
				this.currentExpoSchedule = new ExpoScheduleData();
			}
		}
	}

	@Override
	public void endElement(final String namespaceURI, final String localName,
		final String qName) throws SAXException {

		try {
			String temp = textBuffer.toString();
			textBuffer.setLength(0);

			if (localName.equals("eventInfo")) {
				// On the closing root tag, the stored config, pages and maps of this event are
				// deleted before the parsed ones are inserted, so each import fully replaces them.
				DeleteBuilder<ConfigInfo, Integer> db = configDao.deleteBuilder();
				db.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId());
				configDao.delete(db.prepare());

				//Clear Old Data For the event
				DeleteBuilder<PageData, Integer> pageDeleteBuilder = pageDao.deleteBuilder();
				pageDeleteBuilder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId());
				pageDao.delete(pageDeleteBuilder.prepare());
				DeleteBuilder<MapData, Integer> mapDeleteBuilder = mapDao.deleteBuilder();
				mapDeleteBuilder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId());
				mapDao.delete(mapDeleteBuilder.prepare());

				// Update configuration info
				configInfo.setAppClientID(conference.getClientId());
				configInfo.setAppEventID(conference.getEventId());
				configDao.create(configInfo);

				// Start the intro audio
				if (StringUtils.isNotEmpty(configInfo.getAudioIntro())) {
					Intent i = new Intent(context, IntroAudioService.class);
					i.putExtra(IntroAudioService.EXTRA_AUDIO_INTRO, configInfo.getAudioIntro());
					context.startService(i);
				}
				

				// Insert any pages that were collected
				for (PageData page : pages) {
					page.setAppEventID(conference.getEventId());
					page.setAppClientID(conference.getClientId());
					pageDao.create(page);
				}

				// Insert any maps that were collected
				for (MapData map : maps) {
					map.setAppEventID(conference.getEventId());
					map.setAppClientID(conference.getClientId());
					mapDao.create(map);
				}
				
				//Clear old Data
				DeleteBuilder<ExpoScheduleData, Integer> clearExpoSchedulesBuilder = expoScheduleDao.deleteBuilder();
				clearExpoSchedulesBuilder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId());
				expoScheduleDao.delete(clearExpoSchedulesBuilder.prepare());
								
				for (ExpoScheduleData expoSchedule : expoSchedules) {
					expoSchedule.setAppEventID(conference.getEventId());
					expoSchedule.setAppClientID(conference.getClientId());
					expoScheduleDao.create(expoSchedule);
				}
	
				// This is reached only if every step above succeeded; an exception skips it and is
				// only printed.
				done = true;
			} else if (localName.equals("pages")) {
			} else if (localName.equals("page")) {
				inPage = false;
				pages.add(currentPage);
			} else if (localName.equals("map")) {
				inMap = false;
				maps.add(currentMap);
			} else if (localName.equals("expoSchedule")) {
				inExpoSchedule = false;
				expoSchedules.add(currentExpoSchedule);
			} else if (localName.equals("label") && !inMap && !inPage) {
				configInfo.setLabelMap(IntentFactory.decode(temp));
			} else if (localName.equals("maps")) {
			} else if (inPage) {
				setProperty(currentPage, localName, temp);
			} else if (inMap) {
			    setProperty(currentMap, localName, temp);
			} else if (inExpoSchedule) {
			    setProperty(currentExpoSchedule, localName, temp);
			} else {
				// Any other element outside a record is treated as a config field.
				setProperty(configInfo, localName, temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
