/*
 * Maps one stored icon row of a home screen widget through ORMLite, with Lombok generating
 * accessors, equals, hashCode and toString; the widget link is left out of the generated methods,
 * so equality and text depend only on the icon's own columns.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * An icon of a home screen widget. A message widget uses its icons as the two row icons: type 0
 * for a message of type 0, any other type for the rest.
 */
@Data
public class HomeScreenIcon implements Serializable {

	private static final long serialVersionUID = -5022873410941562317L;

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * Declared not null but starting as null, so both IDs must be set before the icon is created
	 * in the database.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "iconName")
	private String iconName = null;

	@DatabaseField(columnName = "iconType")
	private int iconType;

	/**
	 * The widget the icon belongs to; it must be saved before the icon.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	@DatabaseField(foreign = true, columnName = "homeScreenWidget_id")
	private HomeScreenWidget homeScreenWidget;
}
