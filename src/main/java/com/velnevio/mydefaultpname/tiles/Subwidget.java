/*
 * Maps one cell to an ORMLite table, with Lombok @Data generating its accessors, equals, hashCode
 * and toString. The parent row is a foreign field stored as its id in tileRow_id and is left out
 * of toString, equals and hashCode; TileRow also leaves out its subwidgets, so the two never
 * recurse into each other.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One cell of a {@link TileRow}.
 */
@Data
public class Subwidget implements Serializable {

	/**
	 * A fixed value keeps serialized objects readable while the class's shape stays compatible.
	 */
	private static final long serialVersionUID = -1964037215561718429L;

	/**
	 * ORMLite fills the id from the database when the row is created.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * Both ids start as null but are NOT NULL columns, so they must be set before saving.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * "top", "bottom" or "center".
	 */
	@DatabaseField(columnName = "headingLocation")
	private String headingLocation = null;

	/**
	 * The row the subwidget belongs to; it must be saved before the subwidget.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	@DatabaseField(foreign = true, columnName = "tileRow_id")
	private TileRow tileRow;
}
