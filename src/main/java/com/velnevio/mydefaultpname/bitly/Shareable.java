/*
 * Contract for items the share popup handles; it is Serializable so ShareableActivity can read it
 * from its "shareable" extra, and setBitlyData hands it the stored short-URL record.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.File;
import java.io.Serializable;

public interface Shareable
extends Serializable {
	public File getShareFile();
	public boolean hasFacebookImage();
	public boolean hasPhotoRoll();
	public String getDataType();
	public String getAppEventId();
	public String getDataId();
	public String getFacebookExtra();
	public String getTweetExtra();
	public String getEmailSubject();
	public String getEmailBody();
	public void setBitlyData(BitlyData bData);
}
