/*
 * Builds the account's summary link by filling its key, event id and client id into a URL
 * template. It then either opens the link with Navigator or sends it with EmailUtils in an HTML
 * mail to the account's own email address. Both paths read the account from the conference at the
 * time of the call.
 */
package com.velnevio.mydefaultpname.personal_summary;

import android.app.Activity;
import android.net.Uri;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.EmailUtils;

/**
 * The account's personal summary of the event (its notes and favourites), a page on the notes
 * portal: opened in place, or its link mailed to the account's own address.
 */
public final class PersonalSummaryHelper {

	private static final String SUMMARY_URL = "http://www.notes-portal.example/app/notes/summarylauncher.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s";

	public void launch(Activity activity, Conference conference) {
		Navigator.openUrl(activity, getSummaryUrl(conference.getAccount()));
	}

	public void emailSummaryLink(Activity activity, Conference conference) {
		String url = getSummaryUrl(conference.getAccount());
		String subject = "Personal Summary - " + conference.getApp().getEventName();
		String body = "Your personal summary of " + conference.getApp().getEventName() + ":<br/><br/><a href=\"" + url
				+ "\">" + url + "</a>";
		EmailUtils.send(activity, subject, body, new String[] { conference.getAccount().getAccountEmail() });
	}

	private String getSummaryUrl(AccountDetails account) {
		// Each value is URL-encoded before formatting, so characters such as & or spaces in an id
		// can't break the query string.
		return String.format(SUMMARY_URL, Uri.encode(account.getAccountKey()),
				Uri.encode(account.getAccountEventID()), Uri.encode(account.getAccountClientID()));
	}
}
