package com.velnevio.mydefaultpname.dataset;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A stored schedule entry that links a presentation to a presenter, scoped by client and event.
 */
public class ScheduleData implements Serializable {

	/**
	 * Generated Serial Version ID
	 */
	private static final long serialVersionUID = -7297992602859696809L;
	/**
	 * scheduleID is the primary key; setScheduleID and setId both write this field.
	 */
	@DatabaseField(id = true, columnName = "scheduleID")
	private String id = null;
	/**
	 * Client and event IDs must be set before the entry is saved, since neither column may be
	 * null.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "scheduleChangeToken")
	private String changeToken = null;
	@DatabaseField(columnName = "schedulePresentationID")
	private String presentationID = null;
	@DatabaseField(columnName = "schedulePresenterID")
	private String presenterID = null;
	@DatabaseField(columnName = "schedulePresenterRole")
	private String presenterRole = null;
	@DatabaseField(columnName = "schedulePresenterOrder")
	private String presenterOrder = null;
	@DatabaseField(columnName = "scheduleCode")
	private String code = null;
	@DatabaseField(columnName = "scheduleCode2")
	private String code2 = null;

	/**
	 * The short column names are tied to these fields by their DatabaseField annotations; changing
	 * one breaks reads of stored rows.
	 */
	@DatabaseField(columnName = "pscus")
	private String pscus = null;
	@DatabaseField(columnName = "psct")
	private String psct = null;
	@DatabaseField(columnName = "p2x")
	private String p2x = null;
	@DatabaseField(columnName = "pams")
	private String pams = null;
	/**
	 * Holds the value stored in the ppdf column.
	 */
	@DatabaseField(columnName = "ppdf")
	private String presentationPdfFlag = null;
	/**
	 * Holds the value stored in the pct column.
	 */
	@DatabaseField(columnName = "pct")
	private String presentationChangeToken = null;
	/**
	 * The slide count is stored as a string, so numeric use requires parsing.
	 */
	@DatabaseField(columnName = "psc")
	private String presentationSlidesCount = null;
	@DatabaseField(columnName = "pscusu")
	private String pscusu = null;
	/**
	 * Holds the value stored in the p2xu column.
	 */
	@DatabaseField(columnName = "p2xu")
	private String presentation2xSizeUser = null;
	@DatabaseField(columnName = "pamsu")
	private String pamsu = null;
	@DatabaseField(columnName = "pscu")
	private String pscu = null;
	
	/**
	 * Stored in the ssLabel column.
	 */
	@DatabaseField(columnName = "ssLabel")
	private String ssLabel = null;
	@DatabaseField(columnName = "ssOrder")
	private String ssOrder = null;

	/**
	 * @return Returns the id.
	 */
	public String getScheduleID() {
		return id;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setScheduleID(String id) {
		this.id = id;
	}

	/**
	 * @return Returns the changeToken.
	 */
	public String getScheduleChangeToken() {
		return changeToken;
	}

	/**
	 * @param changeToken
	 *            The changeToken to set.
	 */
	public void setScheduleChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	/**
	 * @return Returns the presentationID.
	 */
	public String getSchedulePresentationID() {
		return presentationID;
	}

	/**
	 * @param presentationID
	 *            The presentationID to set.
	 */
	public void setSchedulePresentationID(String presentationID) {
		this.presentationID = presentationID;
	}

	/**
	 * @return Returns the presenterID.
	 */
	public String getSchedulePresenterID() {
		return presenterID;
	}

	/**
	 * @param presenterID
	 *            The presenterID to set.
	 */
	public void setSchedulePresenterID(String presenterID) {
		this.presenterID = presenterID;
	}

	/**
	 * @return Returns the presenterRole.
	 */
	public String getSchedulePresenterRole() {
		return presenterRole;
	}

	/**
	 * @param presenterRole
	 *            The presenterRole to set.
	 */
	public void setSchedulePresenterRole(String presenterRole) {
		this.presenterRole = presenterRole;
	}

	/**
	 * @return Returns the presenterOrder.
	 */
	public String getSchedulePresenterOrder() {
		return presenterOrder;
	}

	/**
	 * @param presenterOrder
	 *            The presenterOrder to set.
	 */
	public void setSchedulePresenterOrder(String presenterOrder) {
		this.presenterOrder = presenterOrder;
	}

	/**
	 * @return Returns the code.
	 */
	public String getScheduleCode() {
		return code;
	}

	/**
	 * @param code
	 *            The code to set.
	 */
	public void setScheduleCode(String code) {
		this.code = code;
	}

	/**
	 * @return Returns the code2.
	 */
	public String getScheduleCode2() {
		return code2;
	}

	/**
	 * @param code2
	 *            The code2 to set.
	 */
	public void setScheduleCode2(String code2) {
		this.code2 = code2;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appeventid) {
		this.appEventID = appeventid;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appclientid) {
		this.appClientID = appclientid;
	}

	/**
	 * @return Returns the presentationSlidesChangeUnixStamp.
	 */
	public String getPresentationSlidesChangeUnixStamp() {
		return pscus;
	}

	/**
	 * @param pscus
	 *            The presentationSlidesChangeUnixStamp to set.
	 */
	public void setPscus(String pscus) {
		this.pscus = pscus;
	}

	/**
	 * @return Returns the presentationSlidesChangeToken.
	 */
	public String getPresentationSlidesChangeToken() {
		return psct;
	}

	/**
	 * @param psct
	 *            The presentationSlidesChangeToken to set.
	 */
	public void setPsct(String psct) {
		this.psct = psct;
	}

	/**
	 * @return Returns the presentation2xSize.
	 */
	public String getPresentation2xSize() {
		return p2x;
	}

	/**
	 * @param p2x
	 *            The presentation2xSize to set.
	 */
	public void setP2x(String p2x) {
		this.p2x = p2x;
	}

	/**
	 * @return Returns the presentationAudioMP3Segments.
	 */
	public String getPresentationAudioMP3Segments() {
		return pams;
	}

	/**
	 * @param pams
	 *            The presentationAudioMP3Segments to set.
	 */
	public void setPams(String pams) {
		this.pams = pams;
	}

	/**
	 * @return Returns the presentationPDF.
	 */
	public String getPresentationPdf() {
		return presentationPdfFlag;
	}

	/**
	 * @param presentationPdfFlag
	 *            The presentationPdf to set.
	 */
	public void setPpdf(String presentationPdfFlag) {
		this.presentationPdfFlag = presentationPdfFlag;
	}

	/**
	 * @return Returns the presentationChangeToken.
	 */
	public String getPresentationChangeToken() {
		return presentationChangeToken;
	}

	/**
	 * @param presentationChangeToken
	 *            The presentation Change Token to set.
	 */
	public void setPct(String presentationChangeToken) {
		this.presentationChangeToken = presentationChangeToken;
	}

	/**
	 * @return Returns the presentationSlidesCount.
	 */
	public String getPresentationSlidesCount() {
		return presentationSlidesCount;
	}

	/**
	 * @param presentationSlidesCount
	 *            The presentationSlidesCount to set.
	 */
	public void setPsc(String presentationSlidesCount) {
		this.presentationSlidesCount = presentationSlidesCount;
	}

	/**
	 * These short setters write the same fields as the longer named setters above; either form
	 * sets the value.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Writes the same field as setScheduleChangeToken.
	 */
	public void setCt(String changeToken) {
		this.changeToken = changeToken;
	}

	/**
	 * Writes the same field as setSchedulePresentationID.
	 */
	public void setPID(String presentationID) {
		this.presentationID = presentationID;
	}

	/**
	 * Writes the same field as setSchedulePresenterID.
	 */
	public void setSID(String presenterID) {
		this.presenterID = presenterID;
	}

	/**
	 * Writes the same field as setSchedulePresenterRole.
	 */
	public void setR(String presenterRole) {
		this.presenterRole = presenterRole;
	}

	/**
	 * Presenter order is kept as a string, so sorting on it is by text, not by number.
	 */
	public void setO(String presenterOrder) {
		this.presenterOrder = presenterOrder;
	}

	/**
	 * Writes the same field as setScheduleCode.
	 */
	public void setC(String code) {
		this.code = code;
	}

	/**
	 * Writes the same field as setScheduleCode2.
	 */
	public void setC2(String code2) {
		this.code2 = code2;
	}

	public String getPscusu() {
		return pscusu;
	}

	public void setPscusu(String pscusu) {
		this.pscusu = pscusu;
	}

	public String getP2xu() {
		return presentation2xSizeUser;
	}

	/**
	 * Stores the value in the presentation2xSizeUser field.
	 */
	public void setP2xu(String p2xu) {
		this.presentation2xSizeUser = p2xu;
	}

	public String getPamsu() {
		return pamsu;
	}

	public void setPamsu(String pamsu) {
		this.pamsu = pamsu;
	}

	public String getPscu() {
		return pscu;
	}

	public void setPscu(String pscu) {
		this.pscu = pscu;
	}

	public String getSsLabel() {
		return ssLabel;
	}

	public void setSsLabel(String ssLabel) {
		this.ssLabel = ssLabel;
	}

	public String getSsOrder() {
		return ssOrder;
	}

	public void setSsOrder(String ssOrder) {
		this.ssOrder = ssOrder;
	}
}
