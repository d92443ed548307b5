/*
 * SAX handler that turns a huntData document into PlayerData objects and stores them. startElement
 * opens a new player on each player tag. endElement takes the text gathered in contentSoFar and
 * copies it into a property of the open player, or finishes the player on its closing tag. On the
 * closing huntData tag it saves the list, deletes stored players not in it, finishes the update
 * and sets done.
 */
package com.velnevio.mydefaultpname.tasks.players;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.xmlimport.ConferenceXmlHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PlayerXmlHandler extends ConferenceXmlHandler {

		private boolean inPlayer = false;
		
		private List<PlayerData> players = null;
		private PlayerData currentPlayer = null;

		public PlayerXmlHandler(Context context, Conference conference) {
			super(context, conference);
		}
		
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// A fresh buffer and list per document, so a reused handler starts with no leftover
			// text or players.
			contentSoFar = new StringBuffer();
			
			players = new ArrayList<PlayerData>();
		}
		
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attrs) throws SAXException {

			if (localName.equals("huntData")) { // Don't care about this for parsing
			} else if (localName.equals("player")) {
				// We found a new player.  
				inPlayer = true;
				currentPlayer = new PlayerData();
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			String value = null;

			try {
				value = contentSoFar.toString();
				// Cleared at every closing tag so text gathered for one child element does not
				// carry into the next.
				contentSoFar.setLength(0);

				if (localName.equals("huntData")) {
					// We are done.  
					PlayerManager p = new PlayerManager(context, conference);
					p.createOrUpdateAll(players);
					// Runs after the save so the kept ids match what was just written; if any call
					// here throws, the catch below prints it and done is not set.
					p.deleteMissing(players);
					p.finishUpdate();
					done = true;
				} else if (localName.equals("player")) {
					// Finished with a player.  
					inPlayer = false;
					// Client and event ids are stamped before saving, so each stored player
					// carries the scope that deleteMissing filters on.
					currentPlayer.setAppClientID(conference.getClientId());
					currentPlayer.setAppEventID(conference.getEventId());
					players.add(currentPlayer);
				} else if (inPlayer) {
					// Populate a property on the current player.
					super.setProperty(currentPlayer, localName, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
