package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * PosterNotesParser handles parsing the poster notes XML feed.
 * It updates the notes of the matching {@link PosterData} entries.
 *
 */
public final class PosterNotesParser
	extends ConferenceXmlHandler {

	/** The user is currently down in a note. */
	private boolean inNotes = false;
	
	/** The object that manages poster information and modification. */
	Dao<PosterData, String> posterDao = null;
	/** The parsed notes text, keyed by poster ID. */
	HashMap<String, String> notesByPosterId = null;
	/** The current Poster ID being parsed. */
	private String currentPosterId = null;
	/** The current notes being parsed. */
	private String currentNotesText = null;
	
    public PosterNotesParser(final Context context, final Conference theConference) {
        super(context, theConference);
    }

    @Override 
    public void startDocument() throws SAXException {
        super.startDocument();
        
        posterDao = daoHelper.getPosterDao();
        notesByPosterId = new HashMap<String, String>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {

    	// Each notes element is one entry; its poster ID and text are kept in fields until the
    	// element closes.
    	if (!localName.equals("posterNotes")) {
    		if (localName.equals("notes")) {
    			inNotes = true;
    		}
    	}
    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName)
        throws SAXException {
        try {
            String temp = textBuffer.toString();
            textBuffer.setLength(0);
            
            if (localName.equals("posterNotes")) {
            	done = true;
                // All collected notes are written in one batch on the closing root tag.
                posterDao.callBatchTasks(new PosterNotesSyncTask(this));
            } else if (localName.equals("notes")) {
                inNotes = false;
                // Poster ID and text are not reset between entries, so an entry missing a field
                // reuses the previous value; a duplicate ID keeps the last text.
                notesByPosterId.put(currentPosterId, currentNotesText);
            } else if (localName.equals("notesPosterID")) {
                currentPosterId = IntentFactory.decode(temp);
            } else if (localName.equals("notesText")) {
                currentNotesText = IntentFactory.decode(temp);
            }
        } catch (Exception e) {
        }
    }
}
