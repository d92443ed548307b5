/*
 * Launches the app with no content server started and checks the single screen it shows.
 * ContainerLoadActivity comes up with its loading text, reports by toast that the server can't be
 * reached, and finishes without starting another screen.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** With no server reachable, the launcher shows the splash, says so and closes. */
	@Test
	public void launcherWithoutServerShowsSplashThenServerError() throws Exception {
		// The run ends after 3 s with no change or 60 s in all, so the toast and the finish must
		// happen within that time.
		AppHost host = new AppHost(false).run(AppHost.launcherIntent(), 3000, 60000);

		Activity first = host.shown.get(0);
		assertEquals(ContainerLoadActivity.class, first.getClass());
		assertEquals(1, host.shown.size());
		assertTrue(host.log.toString(), host.log.get(0).startsWith("Screen: ContainerLoadActivity [Loading configuration"));
		assertTrue(host.log.toString(), host.log.contains("Toast: Server could not be reached.  Please check your internet "
				+ "connection by going to a web page with your web browser.  If it is working please restart the app."));
		assertTrue(first.isFinishing());
	}
}
