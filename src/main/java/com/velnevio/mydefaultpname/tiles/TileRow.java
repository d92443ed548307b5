/*
 * Maps a row to an ORMLite table, with Lombok @Data generating its accessors, equals, hashCode and
 * toString. The widget is a foreign field stored as its id in widget_id. Both the widget and the
 * subwidget list are left out of toString, equals and hashCode, so a row never pulls in its widget
 * or its cells.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A row of subwidgets inside a home screen widget.
 */
@Data
public class TileRow implements Serializable {

	private static final long serialVersionUID = 8815307243675906213L;

	/**
	 * ORMLite fills the id from the database when the row is created.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * Both ids start as null but are NOT NULL columns, so they must be filled before the row is
	 * saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * The widget the row belongs to; it must be saved before the row.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	@DatabaseField(foreign = true, columnName = "widget_id")
	private HomeScreenWidget widget;

	/**
	 * The subwidgets as parsed from the JSON; not stored.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	private List<Subwidget> subwidgets;
}
