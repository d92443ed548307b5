/*
 * Drives the event sign-in flow end to end under Robolectric. Each test writes the response files
 * that a local ContentServer serves from a temporary folder, then launches the app through AppHost
 * until the login scanner is the last screen shown. It hands the scanner a decoded code and reads
 * the outcome from the host's screen log, the server's record of posted bodies and the two
 * databases. Any test-specific response must be written before serve(), and serve() must run
 * before the launch, because the launcher fetches the container when it starts.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Sign-in to an event the user is not logged in to: the event list opens the login scanner, and
 * the test plays the camera's part by handing a decoded code to the scanner's own handler.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Has no scheme, so the same string is also the file's path under the served folder; the host
	 * name becomes a directory.
	 */
	private static final String LAUNCHPAD = "www.eventapp.example/app/accounts/launchpad2015-03.asp";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ContentServer server;

	@After
	public void stopServer() {
		// Null when serve() never ran or when a test has already stopped the server itself, as the
		// no-network test does.
		if (server != null) server.stop();
	}

	private void write(String path, String text) throws Exception {
		File file = new File(folder.getRoot(), path);
		// Host names and page paths become nested directories that must exist before the write.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Serves one event that is not logged in, and starts the server. */
	private void serve() throws Exception {
		// Gives the connection check page a body; once the server is stopped this page can no
		// longer be fetched.
		write("www.conference-app.example/app/connectioncheck.asp", "Quillhaven");
		// A container holding exactly one event with loggedIn 0, which is what makes the launch
		// end on the scanner; its eventID 41 and clientID 9 reappear in the login posts and the
		// stored account.
		write("www.conference-host.example/app/containers/ContainerInfo2015-03.asp@ContainerID=1000",
				"<?xml version=\"1.0\"?><container><containerInfo><title>Meetings</title><filters>1,All</filters></containerInfo>"
				+ "<appInfo><eventID>41</eventID><clientID>9</clientID><eventName>Heart</eventName><eventDate>Heart 2016</eventDate>"
				+ "<startUnixTimeStamp>1460246400</startUnixTimeStamp><eventTopic>Cardio</eventTopic><eventBucket></eventBucket>"
				+ "<order>1</order><loggedIn>0</loggedIn></appInfo></container>");
		server = ContentServer.start(folder.getRoot());
	}

	/** From the launcher to the login scanner: a container of one event opens it straight away. */
	private static LoginScannerActivity openScanner(AppHost host) throws Exception {
		host.run(AppHost.launcherIntent(), 1500, 30000);
		// The scanner is expected to be the most recent screen; the log is the assertion message
		// so a wrong screen can be diagnosed.
		Activity scanner = host.shown.get(host.shown.size() - 1);
		assertEquals(host.log.toString(), LoginScannerActivity.class, scanner.getClass());
		return (LoginScannerActivity) scanner;
	}

	private static void scan(AppHost host, LoginScannerActivity scanner, String code) throws Exception {
		// Stands in for the camera: the scanner's own result handler receives the code exactly as
		// a decoder would deliver it.
		scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
		// Only log entries added after this point count, so a LoginError from an earlier scan in
		// the same test can't end the wait early.
		int before = host.log.size();
		long end = System.currentTimeMillis() + 20000;
		// Waits up to 20 s until the scanner finishes (success or refusal) or a LoginError screen
		// appears, whichever comes first.
		while (System.currentTimeMillis() < end && !scanner.isFinishing()
				&& !host.log.subList(before, host.log.size()).toString().contains("LoginError")) {
			// Runs callbacks posted to the main looper, then sleeps briefly so the background
			// login work can progress before the host records new screens.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			host.step();
		}
		// One last step so a screen opened as the loop ended is also logged.
		host.step();
	}

	private static AppInfo storedEvent() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			// Matches eventID as a string; get(0) throws if the event row is missing.
			return db.getAppInfoDao().queryForEq("eventID", "41").get(0);
		} finally {
			db.close();
		}
	}

	private static List<AccountDetails> storedAccounts() throws Exception {
		EventDatabaseHelper db = EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		try {
			return db.getAccountDao().queryForAll();
		} finally {
			db.close();
		}
	}

	@Test
	public void appUserCodeSignsInAndOpensTheBanner() throws Exception {
		write(LAUNCHPAD + "@aid=A-77&eventID=41&clientID=9", "<?xml version=\"1.0\"?><launchpad><AccountDetails>"
				+ "<accountID>A-77</accountID><accountFirstName>Ada</accountFirstName><accountEmail>ada%40mail.example</accountEmail>"
				+ "</AccountDetails></launchpad>");
		serve();
		AppHost host = new AppHost(false);
		LoginScannerActivity scanner = openScanner(host);

		// The appuser code may sit inside a URL's query.
		scan(host, scanner, "http://x.example/login?appuser=A-77%7CAda%7CLovelace%7Cx%7Cy%7C1");

		assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("Screen: BannerActivity")));
		assertTrue(scanner.isFinishing());
		// The body the app posts is the account ID followed by the event and client IDs taken from
		// the container.
		assertEquals("aid=A-77&eventID=41&clientID=9", server.posted(LAUNCHPAD).get(0));
		List<AccountDetails> accounts = storedAccounts();
		assertEquals(1, accounts.size());
		assertEquals("Ada", accounts.get(0).getAccountFirstName());
		assertEquals("41", accounts.get(0).getAppEventID());
		assertEquals("9", accounts.get(0).getAccountClientID());
		assertTrue(storedEvent().isLoggedIn());
		assertEquals("Ada", EventScribeApplication.getAccountDetails().getAccountFirstName());
	}

	@Test
	public void testAccountCodePostsItsUserName() throws Exception {
		write(LAUNCHPAD + "@Username=user.one@mail.example", "<?xml version=\"1.0\"?><launchpad><AccountDetails>"
				+ "<accountID>T-1</accountID></AccountDetails></launchpad>");
		serve();
		AppHost host = new AppHost(false);
		LoginScannerActivity scanner = openScanner(host);

		scan(host, scanner, "iddqd=ETSC%7C51%7CPATGC%7C12%7C1");

		assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("Screen: BannerActivity")));
		// Only the end of the body is fixed: the event and client IDs come before the Username
		// field.
		assertTrue(server.posted(LAUNCHPAD).get(0).endsWith("&eventID=41&clientID=9&Username=user.one@mail.example"));
		assertEquals("T-1", storedAccounts().get(0).getAccountID());
	}

	@Test
	public void unrecognisedCodesAreRefusedWithoutAPost() throws Exception {
		serve();
		AppHost host = new AppHost(false);
		LoginScannerActivity scanner = openScanner(host);
		// Differs from the accepted codes only in its last field, 0 instead of 1, and is refused
		// without the scan wait loop.
		scanner.handleResult(new Result("appuser=A-77|Ada|Lovelace|x|y|0", null, null, BarcodeFormat.QR_CODE));
		host.step();
		assertTrue(host.log.toString(), host.log.contains("Toast: This code is not a login code for this event."));
		assertTrue(scanner.isFinishing());

		scanner = openScanner(host);
		// Differs from the accepted test-account code only in its second field; the scanner
		// finishes during the handler call itself.
		scanner.handleResult(new Result("iddqd=ETSC%7C99%7CPATGC%7C12%7C1", null, null, BarcodeFormat.QR_CODE));
		assertTrue(scanner.isFinishing());

		// A code shorter than the login prefix.
		scanner = openScanner(host);
		scanner.handleResult(new Result("abc", null, null, BarcodeFormat.QR_CODE));
		assertTrue(scanner.isFinishing());
		// None of the three refused codes produced a login post.
		assertTrue(server.posted(LAUNCHPAD).isEmpty());
	}

	@Test
	public void accountErrorsAndFailedPostsOpenTheLoginError() throws Exception {
		// An accountErrors element wins over the account details that follow it: the error text is
		// shown and neither the account nor the logged-in flag is stored.
		write(LAUNCHPAD + "@aid=A-1", "<?xml version=\"1.0\"?><launchpad><accountErrors>Account%20not%20found</accountErrors>"
				+ "<AccountDetails><accountID>A-1</accountID></AccountDetails></launchpad>");
		serve();
		AppHost host = new AppHost(false);
		LoginScannerActivity scanner = openScanner(host);
		scan(host, scanner, "appuser=A-1|a|b|c|d|1");
		assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).startsWith("Screen: LoginError [Account not found"));
		assertTrue(storedAccounts().isEmpty());
		assertFalse(storedEvent().isLoggedIn());

		scanner = openScanner(host);
		// No response file exists for this account, so the post fails and the generic error is
		// shown instead of server text.
		scan(host, scanner, "appuser=A-404|a|b|c|d|1");
		assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).startsWith("Screen: LoginError [Error logging in."));
		assertFalse(storedEvent().isLoggedIn());
	}

	@Test
	public void withoutNetworkTheLoginErrorSaysSo() throws Exception {
		serve();
		AppHost host = new AppHost(false);
		LoginScannerActivity scanner = openScanner(host);
		// Stopped only after the scanner is open, so the launch succeeded and only the login
		// itself finds no connection.
		server.stop();
		server = null;
		scan(host, scanner, "appuser=A-77|a|b|c|d|1");
		assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).startsWith("Screen: LoginError [Internet Connection is down."));
	}

	@Test
	public void cancellingTheProgressDialogCancelsTheLogin() throws Exception {
		serve();
		AppHost host = new AppHost(false);
		LoginScannerActivity scanner = openScanner(host);
		scanner.handleResult(new Result("appuser=A-77|a|b|c|d|1", null, null, BarcodeFormat.QR_CODE));
		// The progress dialog is already showing as soon as the handler returns.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		progress.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// Gives cancelled background work time to finish if it were still going to act, then runs
		// its callbacks and logs any screen, so the absence checks below mean something.
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		host.step();
		assertFalse(host.log.toString(), host.log.toString().contains("BannerActivity"));
		assertFalse(host.log.toString(), host.log.toString().contains("LoginError"));
	}
}
