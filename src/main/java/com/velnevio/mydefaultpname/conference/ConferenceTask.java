package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.remote.http.HttpClientManager;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xml.sax.helpers.DefaultHandler;

/**
 * An abstract task that requires a {@link Conference} instance to construct its URL or handler.
 * 
 *
 */
public abstract class ConferenceTask implements PrefetchStep {

	protected Conference conference = null;
	
	public ConferenceTask(Conference conference) {
		this.conference = conference;
	}
	
	/**
	 * Throws NullPointerException if the conference was built without account details.
	 */
	protected final String getAccountEventId() {
		return conference.getAccount().getAccountEventID();
	}
	
	protected final String getAccountClientId() {
		return conference.getAccount().getAccountClientID();
	}
	
	/**
	 * Final so every subclass follows the same order: build the URL, download and parse with a
	 * fresh handler, and run onSuccess only when that reports true.
	 */
	@Override
	public final boolean fetch() {
		boolean success = false;
		String url = buildUrl();
		success = HttpClientManager.getInstance().getClient(url).downloadAndParse(url, createHandler());
		if (success) {
			onSuccess();
		}
		return success;
	}
	
	/**
	 * Build the URL this task will call to fetch data.
	 */
	protected abstract String buildUrl();
	
	/**
	 * Create the handler to parse the data returned from downloading.
	 */
	protected abstract DefaultHandler createHandler();
	
	/**
	 * Callback to run additional tasks once fetching has completed successfully.
	 */
	protected void onSuccess() {
	}
	
	
	/**
	 * Null and empty input come back unchanged, unencoded; UTF-8 is always supported, so the catch
	 * does not run in practice.
	 */
	protected static String encodeParam(String s) {
		if (StringUtils.isNotEmpty(s)) {
			try {
				return URLEncoder.encode(s, "utf-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return s;
		
	}
	
}
