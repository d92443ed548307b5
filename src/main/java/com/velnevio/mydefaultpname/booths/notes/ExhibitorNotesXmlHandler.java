/*
 * SAX handler that turns each exNote element into an ExhibitorNotesData, setting fields from child
 * element names through setProperty, and collects the notes in a list. At the closing exNotes tag,
 * it deletes local notes whose ids appear in sync records of type ExhibitorNotesData, batch-saves
 * the parsed notes and marks the import done.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.xmlimport.ConferenceXmlHandler;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ExhibitorNotesXmlHandler extends ConferenceXmlHandler {

	private boolean inNote = false;

	private List<ExhibitorNotesData> notes = null;
	private ExhibitorNotesData currentNote = null;

	public ExhibitorNotesXmlHandler(Context context, Conference conference) {
		super(context, conference);

	}

	@Override
	public final void startDocument() throws SAXException {
		super.startDocument();
		// Clearing the buffer at the start stops text left over from an earlier parse from leaking
		// into the first value.
		textBuffer.setLength(0);
		notes = new ArrayList<ExhibitorNotesData>();
	}

	@Override
	public final void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {

		if (!localName.equals("exNotes")) {
			if (localName.equals("exNote")) {
				inNote = true;
				currentNote = new ExhibitorNotesData();
			}
		}
	}

	@Override
	public final void endElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		try {
			// The buffer is cleared at every end tag, so each value is the text gathered since the
			// previous end tag.
			String value = textBuffer.toString();
			textBuffer.setLength(0);

			if (localName.equals("exNotes")) {

				ExhibitorNotesDao dao = new ExhibitorNotesDao(context, conference);
				List<SyncData> syncs = new SyncManager(context, conference).findByDataType("ExhibitorNotesData");
				
				List<String> ids = new ArrayList<String>();
				
				for (SyncData sync : syncs) {
					ids.add(sync.getDataId());				
				}				
				
				// The deletion runs before the batch save, so a parsed note that has one of these
				// ids is written back afresh rather than merged.
				dao.deleteByIds(ids);
				dao.createOrUpdateAll(notes);
				dao.close();

				done = true;

			} else if (localName.equals("exNote")) {
				inNote = false;
				notes.add(currentNote);

			} else {
				if (inNote) {
						// Child elements outside an exNote are ignored.
						this.setProperty(currentNote, localName, value);
				}
			}
		} catch (Exception ex) {
			// Any exception, including one from the database step, is printed and parsing goes on.
			ex.printStackTrace();
		}
	}
}
