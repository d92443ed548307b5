/*
 * Builds a BoothData for each boothData element and a BoothSpeakerData for each sData element
 * nested inside it. When the closing exhibitorData tag arrives, it syncs the booths through
 * BoothSyncTask in a DAO batch and then passes the speakers to BoothSpeakerDao, which is closed
 * afterwards. Because inSpeaker is tested before inBooth, a speaker's child elements fill the
 * speaker and not its enclosing booth. startDocument must run before any element, since it creates
 * the lists, the DAO and the speaker syncer.
 */
package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDao;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BoothParser
	extends ConferenceXmlHandler {

    private final String exhibitorTag = "exhibitorData";
    private final String boothTag = "boothData";
    private final String speakerTag = "sData";
    
    // used to track if we're in a section
    private boolean inBooth = false;
    private boolean inSpeaker = false;
    
    private BoothData currentBooth = new BoothData();
    
	List<BoothData> booths = null;
	Dao<BoothData, String> boothDao = null;
	
	private BoothSpeakerData currentSpeaker = null;
	private List<BoothSpeakerData> speakers = null;
	private BoothSpeakerDao speakerSyncer = null;
    
    public BoothParser(final Context context, final Conference theConference) {
        super(context, theConference);
    }
    
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        
        boothDao = daoHelper.getBoothDao();
        booths = new ArrayList<BoothData>();
        
        speakers = new ArrayList<BoothSpeakerData>();
        speakerSyncer = new BoothSpeakerDao(context, conference);
        
    }
    
    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {
    
        try {
            if (!localName.equals(exhibitorTag)) {
                if (localName.equals(boothTag)) {
                    inBooth = true;
                    // Clearing inSpeaker here stops a booth's fields from going to the previous
                    // booth's speaker.
                    inSpeaker = false;
                    currentBooth = new BoothData();
                } else if (localName.equals(speakerTag)) {
                	currentSpeaker = new BoothSpeakerData();
                	inSpeaker = true;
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
            
            if (localName.equals(exhibitorTag)) {
            	done = true;
                boothDao.callBatchTasks(new BoothSyncTask(this));
                
                // Speakers are synced only after the booth batch has finished, and the syncer is
                // closed once they are.
                speakerSyncer.sync(speakers);
                speakerSyncer.close();
            } else if (localName.equals(boothTag)) {
                inBooth = false;
                booths.add(currentBooth);
            } else if (localName.equals(speakerTag)) {
            	inSpeaker = false;
            	
            	// The booth ID must already be set when a speaker closes; otherwise that speaker
            	// is dropped. For example, a feed whose ID element follows its sData elements
            	// keeps none of that booth's speakers.
            	if(currentBooth.getBoothID() != null){
	            	currentSpeaker.setBoothId(currentBooth.getBoothID());
	            	speakers.add(currentSpeaker);
	            }
            } else if (inSpeaker) {
            	// Fields inside an sData element go to the speaker even though inBooth is still
            	// true.
            	setProperty(currentSpeaker, localName, temp);
            } else if (inBooth) {
                setProperty(currentBooth, localName, temp);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
