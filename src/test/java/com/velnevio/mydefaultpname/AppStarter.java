package com.velnevio.mydefaultpname;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the app from its launcher and prints what it shows.
 * Surefire's default run leaves it out; it runs only when named with -Dtest=AppStarter.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStarter {

	@Test
	public void start() throws Exception {
		new AppHost(true).run(AppHost.launcherIntent(), 8000, 120000);
	}
}
