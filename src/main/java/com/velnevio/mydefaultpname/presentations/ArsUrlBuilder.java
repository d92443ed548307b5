package com.velnevio.mydefaultpname.presentations;

import android.net.Uri;
import android.util.Base64;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.dataset.ScheduleData;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Build the url request to retrieve presentation ARS.
 */
public final class ArsUrlBuilder {


	private Presentation presentation = null;
	private ScheduleData schedule = null;
	
    private AccountDetails account = null;
	private String userCode = null;
	/**
	 * Initialize the request to retrieve the ARS url of a presentation.
     * 
     * @param acctDetails 
     *            The {@link AccountDetails} used for
     *            encoding secure parameters of the URL.
     * @param presentation  The {@link Presentation} to build the url for
     * @param schedule
     * 			  The {@link ScheduleData} for the presentation.
     * @param userCode
     * 			  The user code to include in the encoded parameters.
	 */
	public ArsUrlBuilder(
	                final AccountDetails acctDetails, 
	                final Presentation presentation, 
	                final ScheduleData schedule,
	                final String userCode
	                ) {
	    this.presentation = presentation;
	    this.schedule = schedule;
	    this.account = acctDetails;
	    this.userCode = userCode;
	}

	
	/**
	 * Build the URL for a presentation's ARS using
	 * the parameters in the instance.
	 * 
	 * @return the presentation ARS URL for a single presentation
	 */
	public String buildUrl() {

	    String acctEventId = account.getAccountEventID();
	    String acctID = account.getAccountID();
	    String harvId = presentation.getHarvesterId();
		String apiKey = account.getAccountKey();
		String hasExpoTrack = "0";

		// A null or empty pscu leaves the flag at "0"; a value that is not a number makes parseInt
		// throw NumberFormatException.
		if (schedule != null && 
		        StringUtils.isNotEmpty(schedule.getPscu()) &&
		        Integer.parseInt(schedule.getPscu()) > 0) {
		    hasExpoTrack = "1";
		}
		
		// Build the parameters that will be secured by encoding them via Base64
		String encodedParams = 
                new StringBuilder().append(acctEventId).append("|")
                                   .append(harvId).append("|")
                                   .append(userCode).append("|")
                                   .append(hasExpoTrack).toString();

		// The account ID and key go in a separate parameter, e.g. "A3|KEY" gives afp, while the
		// event data gives efp.
		String apiParams =
		        new StringBuilder().append(acctID).append("|")
		                           .append(apiKey).toString();
		
		// Base64.NO_WRAP keeps the value on one line and Uri.encode escapes it, so the value fits in
		// one query parameter.
		String encodedParamsStr = Uri.encode(Base64.encodeToString(encodedParams.getBytes(), Base64.NO_WRAP).trim());
		String apiParamsStr = Uri.encode(Base64.encodeToString(apiParams.getBytes(), Base64.NO_WRAP).trim());
		
		String url = String.format("https://www.appserver.example/app/ars/index.asp?efp=%s&afp=%s", encodedParamsStr, apiParamsStr);

		return url;
	}	
}
