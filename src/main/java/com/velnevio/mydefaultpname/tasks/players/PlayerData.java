/*
 * Stored leaderboard player row, keyed by a string id from the feed, so saving the same player
 * again with createOrUpdate replaces it; both scope ids are declared not null.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One stored leaderboard player, keyed by id and scoped by client and event.
 */
@Data
public class PlayerData implements Serializable {

	private static final long serialVersionUID = -4762317789022631940L;

	@DatabaseField(id = true, columnName = "id")
	private String id = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
}
