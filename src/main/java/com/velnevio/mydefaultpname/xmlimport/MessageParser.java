package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * MessageParser handles parsing the messages XML feed from the API.
 * It creates {@link MessageData} objects representing the information
 * returned from the call.
 *
 */
public final class MessageParser
	extends ConferenceXmlHandler {

	/** The user is currently down in a message. */
    private boolean inMessage = false;
    /** The message currently being parsed. */
    private MessageData currentMessage = null;
    /** List of all the messages that have been parsed. */
    List<MessageData> messages = null;
    /** The object that manages message information and modification. */
    Dao<MessageData, String> messageDao = null;
    /** The message ids parsed out of the XML feed. */
	String messageIds = null;

	/**
	 * Creates a new MessageParser.
	 *
	 * @param context The application <code>Context</code>.
	 * @param theConference The <code>Conference</code> for which this parser
	 * is responsible.
	 */
    public MessageParser(final Context context, final Conference theConference) {
        super(context, theConference);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        
        messageDao = daoHelper.getMessageDao();
        messages = new ArrayList<MessageData>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {
        try {
        	// The root messages element starts no record; each message element starts a new one.
        	if (!localName.equals("messages")) {
                if (localName.equals("message")) {
                	inMessage = true;
                	currentMessage = new MessageData();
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
            
            if (localName.equals("messages")) {
            	// The closing root tag triggers the batch sync; exceptions here and below are
            	// passed on to the caller.
                messageDao.callBatchTasks(new MessageSyncTask(this));
            	done = true;
            } else if (localName.equals("ids")){ 
            	messageIds = IntentFactory.decode(temp);
            } else if (localName.equals("message")) {
                inMessage = false;
                messages.add(currentMessage);
            } else if (inMessage){
                setProperty(currentMessage, localName, temp);
            }
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }
}
