package com.velnevio.mydefaultpname.xmlimport;

import com.velnevio.mydefaultpname.dataset.MessageData;

import java.util.concurrent.Callable;

/**
 * This class is used to sync the parsed Message data with the items
 * already in the database. Cleans out any non active messages and
 * removes them from the database. Any messages that are already
 * in the database will have their viewed and bookmarked attributes
 * synced so they are saved.
 *
 */
final class MessageSyncTask implements Callable<Object> {
	
	/**
	 * Constructs a new MessageSyncTask that will sync the data parsed
	 * in the MessageParser
	 * @param parser the parser holding the parsed messages
	 */
	public MessageSyncTask(MessageParser parser) {
		this.parser = parser;
	}
	
	final MessageParser parser;

	@Override
	public Object call() throws Exception {
		for (MessageData message : parser.messages) {
 			message.setAppClientID(parser.conference.getClientId());
 			message.setAppEventID(parser.conference.getEventId());
            // This is a substring test on the decoded ID string, not an exact list match; a null
            // messageIds string makes it throw.
            if (parser.messageIds.contains(message.getId())) {
            	MessageData doubleCheck = parser.messageDao.queryForSameId(message);
	                // The viewed and bookmarked flags are preserved from the stored copy.
	                if (doubleCheck != null) {
	                    message.setViewed(doubleCheck.getViewed());
	                    message.setBookmarked(doubleCheck.getBookmarked());
	                }

                parser.messageDao.createOrUpdate(message);
            } else {
            	// Messages in the feed that are not in the active ID list are removed locally.
            	parser.messageDao.delete(message);
            }
		}
		
		return null;
	}
}
