/*
 * SAX handler that builds PresentationData and SponsorData records from the feed and stores them
 * when the root element closes. startElement opens a record on its tag. endElement closes that
 * record, fills one of its columns from the collected text, or calls save at depth 0. The depth
 * counter makes the root's end tag the only one that can reach the save branch. The lists are
 * reset in startDocument, so one handler can parse several documents in turn.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.sponsors.SponsorDao;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.xmlimport.ConferenceXmlHandler;
import com.j256.ormlite.field.DatabaseField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the presentations feed of a conference: each presentationData element is one
 * presentation and each sponsorData element one presentation sponsor, with one child element per
 * column (named as the column, e.g. presentationID, presentationTitle, harvPresID). At the end of
 * the feed the presentations are saved, keeping the bookmarks of those already stored, and the
 * event's sponsors are replaced by the feed's.
 */
public final class PresentationXmlHandler extends ConferenceXmlHandler {

	private static final String PRESENTATION_TAG = "presentationData";
	private static final String SPONSOR_TAG = "sponsorData";

	private PresentationData currentPresentation = null;
	private SponsorData currentSponsor = null;
	private List<PresentationData> presentations = null;
	private List<SponsorData> sponsors = null;
	/**
	 * Number of open elements; it returns to 0 only at the end tag of the root element.
	 */
	private int depth = 0;

	public PresentationXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		presentations = new ArrayList<PresentationData>();
		sponsors = new ArrayList<SponsorData>();
		depth = 0;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		depth++;
		// Text is collected per element, so clearing it here keeps a parent's leading text out of
		// a child's column.
		textBuffer.setLength(0);
		if (PRESENTATION_TAG.equals(localName)) {
			currentPresentation = new PresentationData();
		} else if (SPONSOR_TAG.equals(localName)) {
			currentSponsor = new SponsorData();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		depth--;
		// The buffer is cleared after reading, so a closed child's text does not leak into its
		// parent's end tag.
		String text = textBuffer.toString().trim();
		textBuffer.setLength(0);

		if (PRESENTATION_TAG.equals(localName)) {
			presentations.add(currentPresentation);
			currentPresentation = null;
		} else if (SPONSOR_TAG.equals(localName)) {
			// Sponsors get the conference's ids here, after their child columns were set, so any
			// feed values for these two columns are overwritten.
			currentSponsor.setAppEventID(conference.getEventId());
			currentSponsor.setAppClientID(conference.getClientId());
			sponsors.add(currentSponsor);
			currentSponsor = null;
		} else if (currentPresentation != null) {
			// Any other element inside a record is treated as one of its columns; e.g.
			// <presentationTitle>Intro</presentationTitle> sets title to "Intro".
			setColumn(currentPresentation, localName, text);
		} else if (currentSponsor != null) {
			setColumn(currentSponsor, localName, text);
		} else if (depth == 0) {
			save();
			// done is set only after save returns.
			done = true;
		}
	}

	private void save() {
		PresentationDao presentationDao = new PresentationDao(context, conference);
		presentationDao.createOrUpdateAll(presentations);
		// Each DAO is closed before the next one is opened.
		presentationDao.close();

		SponsorDao sponsorDao = new SponsorDao(context, conference);
		// Sponsors are replaced rather than merged: the event's stored sponsors are deleted first
		// and then the parsed ones are created, so an empty sponsor list leaves the event with
		// none.
		sponsorDao.deleteWhere(new QueryParams().equalTo("appEventID", conference.getEventId()));
		for (SponsorData sponsor : sponsors) {
			sponsorDao.create2(sponsor);
		}
		sponsorDao.close();
	}

	/**
	 * Sets the text field stored in the column of that name, or else the field of that name.
	 */
	private void setColumn(Object record, String column, String value) {
		// Only the record class's own declared fields are searched, not inherited ones; the first
		// String field whose column name matches exactly, case included, is the one that is set.
		for (Field field : record.getClass().getDeclaredFields()) {
			DatabaseField databaseField = field.getAnnotation(DatabaseField.class);
			if (databaseField != null && column.equals(databaseField.columnName())
					&& field.getType() == String.class) {
				try {
					field.setAccessible(true);
					field.set(record, value);
				} catch (IllegalAccessException e) {
					// not settable; skipped like an unknown element
				}
				// Returning after a match, even when the set failed, keeps setProperty from being
				// tried for a known column.
				return;
			}
		}
		// Elements that name no String column fall through to the superclass's setProperty with
		// the element name.
		setProperty(record, column, value);
	}
}
