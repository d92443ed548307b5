package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.NotesData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A SAX parser for parsing and deserializing the
 * notes XML feed.
 *
 */
public final class NotesParser
	extends ConferenceXmlHandler {

    private boolean inNote = false;
	private NotesData currentNote = null;
	/** List of all the notes that have been parsed. */
    List<NotesData> notes = null;
    /** The object that manages note information and modification. */
    Dao<NotesData, Integer> notesDao = null;

    /**
     * Creates a new NotesParser.
     *
     * @param context The application <code>Context</code>.
     * @param theConference The <code>Conference</code> for which this parser
     * is responsible.
     */
    public NotesParser(final Context context, final Conference theConference) {
        super(context, theConference);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        
        notesDao = daoHelper.getNotesDao();
        notes = new ArrayList<NotesData>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {
        try {
        	// The root notes element starts nothing; each note element starts a new record.
        	if (!localName.equals("notes")) {
                if (localName.equals("note")) {
                	inNote = true;
                	currentNote = new NotesData();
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
            
            if (localName.equals("notes")) {
            	// The closing root tag syncs all collected notes in one batch, and failures are
            	// ignored.
            	done = true;
                notesDao.callBatchTasks(new NotesSyncTask(this));
            } else if (localName.equals("note")) {
                inNote = false;
                notes.add(currentNote);
            } else if (inNote){
                // Elements outside a note are ignored.
                setProperty(currentNote, localName, temp);
            }
        } catch (Exception e) {
        }
    }
}
