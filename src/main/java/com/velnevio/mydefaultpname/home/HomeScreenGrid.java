/*
 * Maps one home screen grid for both ORMLite and Gson, with lombok's @Data supplying accessors.
 * The widgets live in two fields. A freshly parsed grid has only the plain list, and a grid read
 * from the database has only the foreign collection, so code must read the field that matches
 * where the grid came from.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * One home screen grid: parsed by Gson from the home screen JSON, then stored. The JSON gives the
 * widgets as a list; once stored they are read back through the foreign collection.
 */
@Data
public class HomeScreenGrid implements Serializable {

	private static final long serialVersionUID = 3172690513448032785L;

	/**
	 * Stays 0 until the grid is created in the database, which then assigns it.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * Event and client IDs must be set before the grid is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * "Brickwall" for the event home screen, "GrabBag" for a grab bag grid.
	 */
	@DatabaseField(columnName = "gridType")
	private String gridType = null;

	/**
	 * For a grab bag grid, the id of the home screen widget it was loaded for.
	 */
	@DatabaseField(columnName = "grabBagWidgetId")
	private String grabBagWidgetId = null;

	/**
	 * Prefix of every image name used by the widgets.
	 */
	@DatabaseField(columnName = "imageBaseUrl")
	private String imageBaseUrl = null;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA = null;

	/**
	 * No lombok getter is made, so hasCanvasBackground is the only reader; the setter is still
	 * generated.
	 */
	@Getter(AccessLevel.NONE)
	@DatabaseField(columnName = "canvasBackground")
	private boolean canvasBackground;

	/**
	 * Phones in portrait use a 6 column grid when set.
	 */
	@DatabaseField(columnName = "phonePortModeOn")
	private boolean phonePortModeOn;

	/**
	 * Space between tiles in dp.
	 */
	@DatabaseField(columnName = "cellSpacing")
	private int cellSpacing;

	/**
	 * The stored widgets in saved order; loaded with the grid, icons of each widget included.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	@ForeignCollectionField(eager = true, maxEagerLevel = 2, orderColumnName = "id")
	private ForeignCollection<HomeScreenWidget> widgetsCollection;

	/**
	 * The widgets as parsed from the JSON; not stored.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	private List<HomeScreenWidget> widgets;

	/**
	 * True when the grid uses the canvas background image instead of a colour.
	 */
	public boolean hasCanvasBackground() {
		return canvasBackground;
	}
}
