/*
 * Shared base of the SAX feed handlers. characters() appends every text chunk to textBuffer, which
 * is also reachable as buffer, and to contentSoFar as well when a subclass has set it.
 * startDocument empties textBuffer and resets done, but neither buffer is cleared between elements
 * here and contentSoFar is never reset, so that is left to subclasses. setProperty copies an
 * element's text onto the field with the same name by reflection, walking up the class chain of
 * the record.
 */
package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.lang.reflect.Field;

/**
 * Base SAX handler for the server's XML feeds: collects element text in textBuffer and copies
 * element values onto record fields of the same name.
 */
public class BaseXmlHandler extends DefaultHandler {

	protected final Context context;
	protected final StringBuilder textBuffer = new StringBuilder();
	/** The same buffer, under the name most feed handlers read it by. */
	protected final StringBuilder buffer = textBuffer;
	/** Handlers that keep the text in a StringBuffer of their own set it here; it is filled too. */
	protected StringBuffer contentSoFar = null;
	/** Set by a handler once the whole document has been read and stored. */
	protected boolean done = false;

	public BaseXmlHandler(Context context) {
		this.context = context;
	}

	@Override
	public void startDocument() throws SAXException {
		textBuffer.setLength(0);
		done = false;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		textBuffer.append(ch, start, length);
		// SAX may split one element's text over several calls, so chunks are appended, never
		// assigned.
		if (contentSoFar != null) contentSoFar.append(ch, start, length);
	}

	public final boolean isDone() {
		return done;
	}

	/**
	 * Sets the field called name on the record to the element's text; elements the record has no
	 * field for are skipped.
	 */
	protected final void setProperty(Object record, String name, String value) {
		// The record's own class is searched first, then each superclass up to but not including
		// Object, so fields declared in a base record class are found.
		for (Class<?> c = record.getClass(); c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(record, value);
				} else if (type == boolean.class || type == Boolean.class) {
					// For example, " TRUE " and "1" give true, while "yes" gives false. A null
					// value is stored as-is only for a String field; for the other types trim()
					// throws and the catch below drops the value.
					field.set(record, "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
				} else if (type == int.class || type == Integer.class) {
					// An unparsable number such as "12a" throws NumberFormatException, which is
					// caught below, so the field keeps its earlier value.
					field.set(record, Integer.valueOf(value.trim()));
				} else if (type == long.class || type == Long.class) {
					field.set(record, Long.valueOf(value.trim()));
				}
				// The first class that declares the name ends the search, even when its field type
				// is none of the types above and nothing was set.
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (Exception e) {
				// Any other failure drops this one value silently, and the parse goes on.
				return;
			}
		}
	}
}
