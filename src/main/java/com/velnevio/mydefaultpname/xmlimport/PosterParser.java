package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * PosterParser handles parsing the posters XML feed.
 * It will create an {@link ArrayList} of {@link PosterData} objects
 * representing all the posters from the call to the API.
 *
 */
public final class PosterParser
	extends ConferenceXmlHandler {

	/** The user is currently down in a poster. */
	private boolean inPosterData = false;
	/** The current poster being parsed. */
	private PosterData currentPoster = new PosterData();
	/** The object that manages poster information and modification. */
	Dao<PosterData, String> posterDao = null;
	/** List of parsed posters received from the API. */
	List<PosterData> posters = null;

    public PosterParser(final Context context, final Conference theConference) {
        super(context, theConference);
    }

    @Override
	public void startDocument() throws SAXException {
        super.startDocument();
        
        posterDao = daoHelper.getPosterDao();
        posters = new ArrayList<PosterData>();
    }

    @Override
	public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {
        try {
        	// eventInformation is the root element; each posterData element starts a new poster.
        	if (!localName.equals("eventInformation")) {
                if (localName.equals("posterData")) {
                	inPosterData = true;
                	currentPoster = new PosterData();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
	public void endElement(final String namespaceURI, final String localName, final String qName)
        throws SAXException {
        try {
            String temp = textBuffer.toString();
            textBuffer.setLength(0);

            if (localName.equals("eventInformation")) {
            	done = true;
            	// The flag is set before the batch runs, so it stays true even if PosterSyncTask
            	// fails; that failure is only printed.
            	posterDao.callBatchTasks(new PosterSyncTask(this));
            } else if (localName.equals("posterData")) {
                inPosterData = false;
                posters.add(currentPoster);
            } else if (inPosterData) {
            	// Fields outside a posterData element are ignored.
            	setProperty(currentPoster, localName, temp);
            }
        } catch (Exception e) {
         e.printStackTrace();
        }
    }
}
