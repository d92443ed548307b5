/*
 * Builds a ReportingData entry that records a view of one booth: the booth's event id, its booth
 * id as the data id, and the type "ExhibitorViewsData". Nothing is sent here.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.reporting.ReportingData;

/**
 * Utility class for booth reporting.
 */
public final class BoothReportingUtil {

    /**
     * Create a booth views report.
     */
	public static ReportingData createViewsReport(BoothData data) {
		ReportingData rData = new ReportingData();
		rData.setAppEventID(data.getAppEventID());
		rData.setDataId(data.getBoothID());
		rData.setDataType("ExhibitorViewsData");
		return rData;
	}
}
