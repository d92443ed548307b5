/*
 * Downloads exhibitor data and parses it with BoothParser. isAvailable decides whether a download
 * is due, buildUrl picks the source, and onSuccess records the zip just loaded. That record is
 * kept in TrackingUtils under "exhibitorZip" plus the event id.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.mydefaultpname.xmlimport.BoothParser;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Task to download exhibitor (booth) data.
 */
public final class ExhibitorDataSync extends ConferenceTask {
	
	/**
	 * Template for the exhibitor data URL; the "%s"s are the event id,
	 * client id, account id and account access level.
	 */
	private String urlTemplate =
			"http://www.conference-app.example/app/schedules/dockingEx2014-05.asp?" +
					"EventID=%s&ClientID=%s&AccountID=%s&aal=%s";

	public ExhibitorDataSync(Conference conference) {
		super(conference);
	}
	
	@Override
	public boolean isAvailable() {
		if(conference.getConfig().hasExhibitors()) {
			// A download is due when exhibitors are enabled and either no zip is configured or the
			// configured zip differs from the stored one. For example, stored "a.zip" against
			// configured "b.zip" triggers a new download.
			if(!StringUtils.isNotEmpty(this.getExhibitorZip()) || !TrackingUtils.getValue("exhibitorZip" + conference.getAccount().getAppEventID()).equals(this.getExhibitorZip())) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected String buildUrl() {
		String url;

		// A configured zip is used directly as the download URL; otherwise the template is filled
		// from the account.
		if(StringUtils.isNotEmpty(this.getExhibitorZip())) {
			url = this.getExhibitorZip();
		} else {
			url = String.format(urlTemplate, 
					this.getAccountEventId(),
					this.getAccountClientId(),
					conference.getAccount().getAccountID(),
					conference.getAccount().getAccountAccessLevel());
		}
		return url;
	}
	
	
	@Override
	protected DefaultHandler createHandler() {
		return new BoothParser(EventScribeApplication.getAppContext(), conference);
	}
	
	private String getExhibitorZip() {
		return conference.getConfig().getExZip();
	}
	
	@Override
	protected void onSuccess() {
		// Nothing is stored when no zip is configured, so the template download stays due on every
		// check.
		if(StringUtils.isNotEmpty(this.getExhibitorZip())) {
			TrackingUtils.setValue("exhibitorZip" + conference.getAccount().getAppEventID(), this.getExhibitorZip());
		}
	}
}
