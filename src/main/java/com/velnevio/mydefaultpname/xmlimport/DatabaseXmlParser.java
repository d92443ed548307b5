package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.data.DatabaseHelper;

import org.xml.sax.SAXException;

/**
 * DatabaseXmlParser is a SAX handler that opens the database helper
 * when a document starts and closes it when the document ends.
 * 
 */
public class DatabaseXmlParser
	extends BaseXmlHandler {

	/** The object that provides read-write access to a SQLite data store. */
	protected DatabaseHelper database = null;

	/**
	 * Creates a new instance of the parser.
	 *
	 * @param context The application Context.
	 */
	public DatabaseXmlParser(final Context context) {
		super(context);
		database = null;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		// The helper is obtained per document and closed in endDocument, which does not call the
		// superclass.
		database = DatabaseHelper.getInstance(context);
	}

	@Override
	public void endDocument() throws SAXException {
		// This throws if endDocument runs without startDocument having set the helper.
		database.close();
	}
}
