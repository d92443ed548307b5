package com.velnevio.mydefaultpname.tasks.achievements;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.xmlimport.ConferenceXmlHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * XML Handler for the Achievements data XML
 */
public final class AchievementXmlHandler extends ConferenceXmlHandler {

	/**
	 * True between an opening and closing "a" element, so only child elements of an achievement
	 * set properties.
	 */
	private boolean inAchievement = false;
	
	ArrayList<AchievementData> achievements;
	private AchievementData currentAchievement = null;

	public AchievementXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	/**
	 * Just instantiate the main pieces.
	 */
	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		// Text is collected between tags; it is reset after every closing tag so each element sees
		// only its own text.
		contentSoFar = new StringBuffer();
		
		achievements = new ArrayList<AchievementData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) throws SAXException {

		// The list element opens nothing, and the achievements collection is created in
		// startDocument.
		if (localName.equals("aList")) { // Don't care about this for parsing
		} else if (localName.equals("a")) {
			// Found an achievement element.
			inAchievement = true;
			currentAchievement = new AchievementData();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String value = null;

		try {
			value = contentSoFar.toString();
			contentSoFar.setLength(0);

			// The end of the list is the point at which the whole parsed set is stored.
			if (localName.equals("aList")) {
				// Save the content.
				AchievementManager manager = new AchievementManager(context, conference);
				// Save the achievements, then remove those no longer listed.
				manager.createOrUpdateAll(achievements);
				// Must follow the save: ids missing from this XML are removed, so an empty list
				// deletes all of this conference's achievements.
				manager.deleteMissing(achievements);
				manager.finishUpdate();
				// Reached only when no exception was thrown above; otherwise the flag stays unset.
				done = true;
			} else if (localName.equals("a")) {
				inAchievement = false;
				// Client and event ids are not set here; AchievementSaveTask stamps them when
				// saving.
				achievements.add(currentAchievement);
			} else if (inAchievement) {
				// Set the value into the achievement.
				super.setProperty(currentAchievement, localName, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
