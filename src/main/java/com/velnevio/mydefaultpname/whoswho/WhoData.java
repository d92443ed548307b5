/*
 * ORMLite table row for a Who's Who entry; Lombok's @Data generates the getters and setters that
 * WhoListItem calls, along with equals and hashCode.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored Who's Who entry, keyed by whoID and scoped by client and event.
 */
@Data
public class WhoData implements Serializable {

	private static final long serialVersionUID = 3650495955534836179L;

	/**
	 * As the id column, whoID decides which stored row a createOrUpdate replaces.
	 */
	@DatabaseField(id = true, columnName = "whoID")
	private String whoID = null;

	/**
	 * WhoSearchBuilder filters on this column.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "firstName")
	private String firstName = null;
	@DatabaseField(columnName = "lastName")
	private String lastName = null;
	@DatabaseField(columnName = "organization")
	private String organization = null;

	/**
	 * Local user state, "1" or "0".
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;
}
