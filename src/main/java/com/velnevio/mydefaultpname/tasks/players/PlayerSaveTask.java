/*
 * Inserts or updates each player through the manager's Dao in feed order; an exception from one
 * save stops the loop and propagates out of call.
 */
package com.velnevio.mydefaultpname.tasks.players;

import java.util.concurrent.Callable;

/**
 * Batch body for PlayerManager.createOrUpdateAll: each player of the feed is inserted or updated.
 */
final class PlayerSaveTask implements Callable<Void> {

	final PlayerManager manager;
	final Iterable<PlayerData> players;

	PlayerSaveTask(PlayerManager manager, Iterable<PlayerData> players) {
		this.manager = manager;
		this.players = players;
	}

	@Override
	public final Void call() throws Exception {
		for (PlayerData player : players) {
			manager.dao.createOrUpdate(player);
		}
		return null;
	}
}
