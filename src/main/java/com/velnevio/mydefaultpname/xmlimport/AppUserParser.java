/*
 * Turns an appusers XML feed into stored AppUser rows. Each appuser element becomes a new AppUser
 * that collects its child values, and the closing appusers tag hands the whole list to
 * AppUserSyncTask inside one DAO batch. startDocument must run first, because it fetches the DAO
 * and creates the list that the later callbacks use. The users and appUserDao fields are
 * package-visible so that AppUserSyncTask can read them.
 */
package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AppUserParser
	extends ConferenceXmlHandler {

    private boolean inAppUser = false;
    
    private AppUser currentUser = null;
    
	List<AppUser> users;
	Dao<AppUser, String> appUserDao;
    
    public AppUserParser(final Context context, final Conference theConference) {
        super(context, theConference);
        users = null;
        appUserDao = null;
    }
    
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        appUserDao = daoHelper.getAppUserDao();
        users = new ArrayList<AppUser>();
    }
    
    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {
    
        if (!localName.equals("appusers")) {
            if (localName.equals("appuser")) {
                inAppUser = true;
                // A fresh object for each appuser element keeps each entry already in the list
                // from being overwritten.
                currentUser = new AppUser();
            }
        }
    }
    
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName)
        throws SAXException {
        
        try {
            // The buffer is read and cleared before branching, so one element's text never carries
            // over into the next element's value.
            String temp = textBuffer.toString();
            textBuffer.setLength(0);

            if (localName.equals("appusers")) {
            	done = true;
                // The sync runs only once the root closes, after every appuser has been added.
                appUserDao.callBatchTasks(new AppUserSyncTask(this));
            } else if (localName.equals("appuser")) {
                inAppUser = false;
                users.add(currentUser);
            } else if (inAppUser){
                // Child elements outside an appuser element are ignored.
                setProperty(currentUser, localName, temp);
            }
        } catch (Exception e) {
        }
    }
}
