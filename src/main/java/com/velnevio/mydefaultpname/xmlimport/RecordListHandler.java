/*
 * Turns a stream of SAX callbacks into a list of records. startDocument makes a new list.
 * startElement opens a record at each record tag. endElement sets child values on the open record,
 * adds the record when its own tag closes, and calls save once when the outermost element closes.
 * Subclasses supply newRecord and save, and may override setValue. The open record, the nesting
 * depth and the inherited text buffer are the state these callbacks share.
 */
package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the event feeds that list one kind of record: each element named by the record tag is
 * one record, with one child element per value. At the end of the feed the records are saved.
 */
public abstract class RecordListHandler<T> extends ConferenceXmlHandler {

	private final String recordTag;
	private T currentRecord = null;
	private List<T> records = null;
	/**
	 * Count of open elements; it falls back to 0 only when the root element closes, which is the
	 * signal to save.
	 */
	private int depth = 0;

	protected RecordListHandler(Context context, Conference conference, String recordTag) {
		super(context, conference);
		this.recordTag = recordTag;
	}

	protected abstract T newRecord();

	/**
	 * Saves the records of the whole feed.
	 */
	protected abstract void save(List<T> records);

	/**
	 * Sets the value of a child element on the record; by default the field of that name.
	 */
	protected void setValue(T record, String name, String value) {
		setProperty(record, name, value);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		records = new ArrayList<T>();
		depth = 0;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		depth++;
		// Clearing here keeps text that comes between a record's start tag and its first child
		// from being prefixed to that child's value.
		textBuffer.setLength(0);
		if (recordTag.equals(localName)) {
			currentRecord = newRecord();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// For example, with <list><presenterData><id>5</id></presenterData></list>, closing id
		// leaves depth 2 and calls setValue(record, "id", "5"). Closing presenterData leaves depth
		// 1 and adds the record. Closing list brings depth to 0 and saves.
		depth--;
		String text = textBuffer.toString().trim();
		textBuffer.setLength(0);

		if (recordTag.equals(localName)) {
			records.add(currentRecord);
			currentRecord = null;
		} else if (currentRecord != null) {
			// Any element that closes while a record is open is set by its local name, however
			// deeply it is nested.
			setValue(currentRecord, localName, text);
		} else if (depth == 0) {
			save(records);
			done = true;
		}
	}
}
