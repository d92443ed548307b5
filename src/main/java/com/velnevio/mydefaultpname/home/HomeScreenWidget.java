/*
 * Holds one home screen tile in two forms: Gson fills it from the home screen JSON, nested icons
 * and rows included, and ORMLite stores its columns in a table linked to a grid, with its icons
 * kept as child rows. Only fields with a DatabaseField annotation are stored, so the parsed icons
 * and rows lists live only in memory, while iconCollection is what a query brings back. Lombok
 * generates accessors and value methods, leaving out the links to the grid and to child rows.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.tiles.TileRow;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One tile of a home screen grid, parsed by Gson from the home screen JSON and then stored. The
 * type ("iconView", "imageView", "messageView", "qrView", "grabBag", "customView", "heroImage",
 * "countDown") picks the tile that shows it.
 */
@Data
public class HomeScreenWidget implements Serializable {

	private static final long serialVersionUID = -6339209754016872145L;

	/**
	 * Assigned by the database on create; each icon stores it as homeScreenWidget_id.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * Both IDs are not-null columns that start as null, so creating a widget before they are set
	 * fails in the database.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * The grid the widget belongs to; it must be saved before the widget.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	@DatabaseField(foreign = true, columnName = "homeScreenGrid_id")
	private HomeScreenGrid homeScreenGrid;

	@DatabaseField(columnName = "type")
	private String type = null;

	/**
	 * Home screen navigation target, used when there is no web link.
	 */
	@DatabaseField(columnName = "action")
	private int action;

	/**
	 * Width and height in grid cells.
	 */
	@DatabaseField(columnName = "width")
	private float width;

	/**
	 * Width and height are floats, so a tile can span part of a cell, e.g. 1.5 cells wide.
	 */
	@DatabaseField(columnName = "height")
	private float height;

	/**
	 * Factor applied to the computed height, as text.
	 */
	@DatabaseField(columnName = "heightScale")
	private String heightScale = null;

	@DatabaseField(columnName = "fitMode")
	private int fitMode;

	@DatabaseField(columnName = "borderRadius")
	private int borderRadius;

	@DatabaseField(columnName = "borderWidth")
	private int borderWidth;

	/**
	 * Colours here are kept as the JSON text, not parsed.
	 */
	@DatabaseField(columnName = "borderColor")
	private String borderColor = null;

	/**
	 * 1 opens the web link outside the app.
	 */
	@DatabaseField(columnName = "externalLink")
	private int externalLink;

	@DatabaseField(columnName = "webLink")
	private String webLink = null;

	@DatabaseField(columnName = "accessibilityLabel")
	private String accessibilityLabel = null;

	@DatabaseField(columnName = "heading")
	private String heading = null;

	@DatabaseField(columnName = "headingColor")
	private String headingColor = null;

	@DatabaseField(columnName = "headingBgColor")
	private String headingBgColor = null;

	/**
	 * "left", "right" or centred.
	 */
	@DatabaseField(columnName = "headingJustification")
	private String headingJustification = null;

	/**
	 * "top", "bottom" or "center".
	 */
	@DatabaseField(columnName = "headingLocation")
	private String headingLocation = null;

	/**
	 * "big" or regular.
	 */
	@DatabaseField(columnName = "fontSize")
	private String fontSize = null;

	@DatabaseField(columnName = "headingFontSize")
	private String headingFontSize = null;

	@DatabaseField(columnName = "bold")
	private boolean bold;

	@DatabaseField(columnName = "headingIsBold")
	private boolean headingIsBold;

	@DatabaseField(columnName = "headingShadow")
	private String headingShadow = null;

	@DatabaseField(columnName = "footer")
	private String footer = null;

	@DatabaseField(columnName = "footerColor")
	private String footerColor = null;

	@DatabaseField(columnName = "footerBgColor")
	private String footerBgColor = null;

	@DatabaseField(columnName = "footerIsBold")
	private boolean footerIsBold;

	@DatabaseField(columnName = "bgImage")
	private String bgImage = null;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA = null;

	/**
	 * Lombok drops the leading "is" of boolean fields in setters, so this flag is read with
	 * isBgImageGradOn() and set with setBgImageGradOn(); the same holds for the other is-prefixed
	 * flags.
	 */
	@DatabaseField(columnName = "isBgImageGradOn")
	private boolean isBgImageGradOn;

	@DatabaseField(columnName = "iconName")
	private String iconName = null;

	/**
	 * "left", "right" or filling the tile.
	 */
	@DatabaseField(columnName = "iconJustification")
	private String iconJustification = null;

	@DatabaseField(columnName = "imageName")
	private String imageName = null;

	@DatabaseField(columnName = "heroImage1")
	private String heroImage1 = null;

	@DatabaseField(columnName = "heroImage2")
	private String heroImage2 = null;

	@DatabaseField(columnName = "heroImage3")
	private String heroImage3 = null;

	/**
	 * The Java name differs from its column: queries by column must use landscapeImage, while
	 * Gson, which matches by field name unless configured otherwise, reads landImage.
	 */
	@DatabaseField(columnName = "landscapeImage")
	private String landImage = null;

	/**
	 * Same split as above: column portraitImage, field portImage.
	 */
	@DatabaseField(columnName = "portraitImage")
	private String portImage = null;

	/**
	 * A full screen hero image stops the grid from scrolling.
	 */
	@DatabaseField(columnName = "isFullScreen")
	private boolean isFullScreen;

	/**
	 * Grab bag JSON URLs: production, alternate and the two test accounts'.
	 */
	@DatabaseField(columnName = "grabBagJsonProd")
	private String grabBagJsonProd = null;

	@DatabaseField(columnName = "grabBagJsonAlt")
	private String grabBagJsonAlt = null;

	@DatabaseField(columnName = "grabBagJsonDev1")
	private String grabBagJsonDev1 = null;

	@DatabaseField(columnName = "grabBagJsonDev2")
	private String grabBagJsonDev2 = null;

	/**
	 * Countdown settings.
	 */
	@DatabaseField(columnName = "unixStartCol")
	private String unixStartCol = null;

	@DatabaseField(columnName = "subwidgetForegroundColor")
	private String subwidgetForegroundColor = null;

	@DatabaseField(columnName = "subwidgetBackgroundColor")
	private String subwidgetBackgroundColor = null;

	@DatabaseField(columnName = "isDaysDisplayed")
	private boolean isDaysDisplayed;

	@DatabaseField(columnName = "isHoursDisplayed")
	private boolean isHoursDisplayed;

	@DatabaseField(columnName = "isMinutesDisplayed")
	private boolean isMinutesDisplayed;

	@DatabaseField(columnName = "isSecondsDisplayed")
	private boolean isSecondsDisplayed;

	@DatabaseField(columnName = "roundMode")
	private String roundMode = null;

	/**
	 * The stored icons, loaded with the widget.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	@ForeignCollectionField(eager = true, orderColumnName = "id")
	private ForeignCollection<HomeScreenIcon> iconCollection;

	/**
	 * Icons and rows as parsed from the JSON; not stored here.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	private List<HomeScreenIcon> icons;

	/**
	 * Neither list has a DatabaseField, so after a database load both stay null unless set; the
	 * stored icons come back through iconCollection, loaded in full with the widget and ordered by
	 * icon id.
	 */
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	private List<TileRow> rows;
}
