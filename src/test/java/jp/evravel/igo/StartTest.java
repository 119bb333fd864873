/*
 * Checks the launch path against the test game server: Splash asks the server about the device and
 * then opens Menu when the data knows it, or First when the server is started on the
 * unknown-device data. One test pauses and resumes Splash partway through its countdown and still
 * expects Menu to follow.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** The start: Splash looks the device up on the server, then opens Menu or First. */
@RunWith(IgoRunner.class)
public class StartTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * With the default data the device belongs to member 1, so Menu's request names that id and
	 * the list shows the entries the server returns.
	 */
	@Test
	public void knownDeviceReachesMenuListingTheServersEntries() throws Exception {
		server = GameServer.start();
		assertEquals(Splash.class, Host.launch().getClass());
		Activity menu = Host.next();
		assertEquals(Menu.class, menu.getClass());
		assertTrue(Host.texts(menu).contains("対局の申し込み"));
		assertTrue(server.requests().contains("GET igo-server.example /evravel/igo/menu?member_id=1"));
	}

	@Test
	public void aPauseDuringTheCountdownStillReachesMenu() throws Exception {
		server = GameServer.start();
		// Splash is built here instead of through Host.launch so the test holds its controller;
		// settling first starts the countdown, and the pause and resume interrupt it.
		Host.freshProcess();
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		Host.settle();
		splash.pause().resume();
		Activity menu = Host.next();
		assertEquals(Menu.class, menu.getClass());
	}

	@Test
	public void unknownDeviceReachesFirst() throws Exception {
		server = GameServer.start(new File("src/test/data/unknown-device"), GameServer.DATA);
		Host.launch();
		assertEquals(First.class, Host.next().getClass());
	}
}
