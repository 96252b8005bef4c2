/*
 * Runs TimeService end to end against AdServer and checks what it stores through DBhelper. Each
 * test copies stubs/adserver/add to a temporary folder so that it can edit the files, serves that
 * folder on a free loopback port and routes plain HTTP there through the JVM proxy properties. The
 * service works apart from the test thread, so tests poll the table or the log until a deadline.
 */
package com.minemex.fingercuttersimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;
	private Path add;
	private HttpServer server;

	@Before
	public void serve() throws IOException {
		app = RuntimeEnvironment.getApplication();
		// a copy of the stand-in's data, so that a test may change it
		add = folder.newFolder("add").toPath();
		for (File f : new File("stubs/adserver/add").listFiles()) {
			Files.copy(f.toPath(), add.resolve(f.getName()));
		}
		// Served from the temporary root, so a request path under /add/ maps to the copied files.
		server = AdServer.start(folder.getRoot().toPath(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		stored(); // the table exists before the service writes to it
	}

	@After
	public void stop() {
		server.stop(0);
		// Cleared so that later tests do not send HTTP to a server that has stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The app's only start: HomeActivity starts the service, which the host then creates. */
	private void launch() {
		Robolectric.buildActivity(HomeActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		// create() runs the service's onCreate with the intent that the activity sent.
		Robolectric.buildService(TimeService.class, started).create();
	}

	/**
	 * Opens and closes its own connection on each call, so it can be polled while the service
	 * writes.
	 */
	private Vector<Employee> stored() {
		DBhelper db = new DBhelper(app).open();
		try {
			return db.retriveEmpDetails();
		} finally {
			db.close();
		}
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Checks every 50 ms and fails after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	@Test
	public void syncStoresEveryServedApp() throws Exception {
		launch();
		waitUntil(() -> stored().size() == 2);
		Vector<Employee> apps = stored();
		Employee first = apps.get(0), second = apps.get(1);
		assertEquals("Knife Master", first.getName());
		assertEquals("Slice fruit with a sharp knife", first.getDesc());
		assertEquals("com.example.knifemaster", first.getLINK());
		assertEquals("yes", first.getInstall());
		assertEquals("12 MB", first.getSize());
		assertEquals(512, first.getBitmap().getWidth());
		assertEquals(600, first.getBg1().getHeight());
		assertEquals("Saw Simulator", second.getName());
		assertEquals("com.example.sawsimulator", second.getLINK());
		assertEquals(256, second.getBitmap().getHeight());
		assertEquals(400, second.getBg1().getWidth());
	}

	@Test
	public void emptySwitchIsStoredAsEmptyString() throws Exception {
		// An empty file is served with no body.
		Files.write(add.resolve("switch.php"), new byte[0]);
		launch();
		waitUntil(() -> stored().size() == 2);
		assertEquals("", stored().get(0).getInstall());
	}

	@Test
	public void mainSwitchOffStoresNothing() throws Exception {
		Files.write(add.resolve("mainswitch.php"), "off\n".getBytes());
		launch();
		waitUntil(() -> logged("test", "the result of get parser is off"));
		// Waiting past the log line gives any late write time to appear before the test asserts
		// that none happened.
		Thread.sleep(500);
		assertEquals(0, stored().size());
	}

	@Test
	public void failedFetchIsLoggedAndStoresNothing() throws Exception {
		// AdServer then answers 404 for this file, and the failure must be logged under the tag
		// exception with the file name.
		Files.delete(add.resolve("details.txt"));
		launch();
		waitUntil(() -> logged("exception", "details.txt"));
		assertEquals(0, stored().size());
	}
}
