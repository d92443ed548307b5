/*
 * ORMLite entity holding one container record: title, filter list, app ID and version, banner
 * names, an override flag and the container list, all stored as strings. getFilterMap turns the
 * filter string into ordered pairs, and isContainerOverridden reads the stored flag as a boolean
 * through StringUtils.isTrue.
 */
package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.utils.StringUtils;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * ContainerInfo is a data class that maps to a DB table.
 * 
 *
 */
public class ContainerInfo  implements Serializable {
	
	private static final long serialVersionUID = 7922206465033016477L;

	public static final int ALL = 1;
	public static final int YEAR = 2;
	public static final int TOPIC = 3;
	public static final int AUDIENCE = 4;
	public static final int MY_EVENTS = 5;

	/**
	 * Generated by ORMLite when the row is inserted, so new objects carry 0 until they are saved.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	@DatabaseField(columnName = "title")
	private String title = null;


	/**
	 * Comma-separated list in which numeric tokens are keys followed by their labels; getFilterMap
	 * parses it.
	 */
	@DatabaseField(columnName = "filters")
	private String filters = null;

	@DatabaseField(columnName = "appID")
	private String appID = null;
	@DatabaseField(columnName = "appVersion")
	private String appVersion = null;
	@DatabaseField(columnName = "portBanner")
	private String portBanner = null;
	@DatabaseField(columnName = "landBanner")
	private String landBanner = null;
	
	/**
	 * Stored as text and read through isContainerOverridden; setIsContainerOverridden stores the
	 * raw string.
	 */
	@DatabaseField(columnName = "isContainerOverridden")
	private String isContainerOverridden = null;
	
	@DatabaseField(columnName = "containers")
	private String containers = null;
	

	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilters() {
		return filters;
	}

	public void setFilters(String filters) {
		this.filters = filters;
		
	}
	
	/**
	 * Walks the tokens, and each one that parses as an integer becomes a key whose value is the
	 * next token. For example, "1, All,3,Topic" gives {1=All, 3=Topic} in that order. Non-numeric
	 * tokens are skipped through NumberFormatException, and a numeric token in last place hits the
	 * array bound and ends the loop. A numeric label is also read as a key: "1,2,x" gives {1=2,
	 * 2=x}. A null filters value throws NullPointerException at split.
	 */
	public LinkedHashMap<String,String> getFilterMap(){
		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		String[] filts = filters.split(",");
			for(int i=0; i<filts.length; i++){
				try{
					Integer.parseInt(filts[i].trim());
					map.put(filts[i].trim(), filts[i+1].trim());
				} catch(NumberFormatException e){
					//do nothing
				} catch(ArrayIndexOutOfBoundsException e){
					break;
				}
			}

		
		return map;
	}
	
	
	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getPortBanner() {
		return portBanner;
	}

	public void setPortBanner(String portBanner) {
		this.portBanner = portBanner;
	}

	public String getLandBanner() {
		return landBanner;
	}

	public void setLandBanner(String landBanner) {
		this.landBanner = landBanner;
	}

	public boolean isContainerOverridden() {
		return StringUtils.isTrue(isContainerOverridden);
	}
	
	public void setIsContainerOverridden(String isOverridden) {
		this.isContainerOverridden = isOverridden;
	}

	public String getContainers() {
		return containers;
	}

	public void setContainers(String containers) {
		this.containers = containers;
	}
	
	
}
