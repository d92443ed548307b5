/*
 * Deletes every stored container row before inserting the parsed one, so the table ends up holding
 * only handler.containerInfo.
 */
package com.velnevio.mydefaultpname.container;

import java.util.concurrent.Callable;

/**
 * Replaces the stored container with the one just parsed, in one batch.
 */
final class ContainerInfoBatchTask implements Callable<Void> {

	private final ContainerSaxHandler handler;

	ContainerInfoBatchTask(ContainerSaxHandler handler) {
		this.handler = handler;
	}

	@Override
	public Void call() throws Exception {
		handler.containerDao.delete(handler.containerDao.queryForAll());
		handler.containerDao.create(handler.containerInfo);
		return null;
	}
}
