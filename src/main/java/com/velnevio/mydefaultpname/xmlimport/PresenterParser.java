package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the presenters (speakers) feed of a conference: each presenterData element is one
 * presenter, with one child element per field, named as the field (id, fn, ln, fulln, fulln2, cred,
 * position, org, bio, photo, city, state, country, twitter...). At the end of the feed the
 * presenters are saved through PresenterDao.
 */
public final class PresenterParser extends ConferenceXmlHandler {

	private static final String PRESENTER_TAG = "presenterData";

	private PresenterData currentPresenter = null;
	private List<PresenterData> presenters = null;
	private int depth = 0;

	public PresenterParser(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		presenters = new ArrayList<PresenterData>();
		depth = 0;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		depth++;
		textBuffer.setLength(0);
		if (PRESENTER_TAG.equals(localName)) {
			currentPresenter = new PresenterData();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		depth--;
		String text = textBuffer.toString().trim();
		textBuffer.setLength(0);

		if (PRESENTER_TAG.equals(localName)) {
			presenters.add(currentPresenter);
			currentPresenter = null;
		} else if (currentPresenter != null) {
			setProperty(currentPresenter, localName, text);
		} else if (depth == 0) {
			PresenterDao presenterDao = new PresenterDao(context, conference);
			presenterDao.createOrUpdateAll(presenters);
			presenterDao.close();
			done = true;
		}
	}
}
