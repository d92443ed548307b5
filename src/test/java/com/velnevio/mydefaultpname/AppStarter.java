/*
 * Starts ContentServer over the stubs/content folder and runs the launcher with printing on, so
 * each Screen, Toast and Service line goes to standard output. The server is stopped even when the
 * run throws.
 */
package com.velnevio.mydefaultpname;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (see README): runs the app from its launcher against the content server
 * stand-in and its sample content, and prints what it shows.
 * Surefire's default run leaves it out; it runs only when named with -Dtest=AppStarter.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStarter {

	@Test
	public void start() throws Exception {
		ContentServer server = ContentServer.start(new File("stubs/content"));
		try {
			// The run ends after 5 s with no change or 2 minutes in all.
			new AppHost(true).run(AppHost.launcherIntent(), 5000, 120000);
		} finally {
			server.stop();
		}
	}
}
