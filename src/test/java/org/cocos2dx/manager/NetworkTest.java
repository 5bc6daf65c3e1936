/*
 * Runs a local game server for each test and checks, through the LibFuns and GameManager log
 * lines, that logins and sent data reach the native side. The work happens on Communicator's
 * thread, so each check polls the log with awaitLog instead of asserting at once.
 */
package org.cocos2dx.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.server.GameServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private GameServer server;

	/** Waits up to five seconds for count messages of the tag that contain the text, and returns them. */
	public static List<String> awaitLog(String tag, String text, int count) throws InterruptedException {
		// Every pass recounts the whole log, because new lines arrive from other threads. A count
		// of 0 returns at once with whatever is already there.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			List<String> found = new ArrayList<>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.msg.contains(text)) {
					found.add(item.msg);
				}
			}
			if (found.size() >= count || System.currentTimeMillis() > end) {
				return found;
			}
			Thread.sleep(20);
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and getPort reports the one it chose.
		server = new GameServer(0);
		new Thread(server).start();
		System.setProperty("monet.port", String.valueOf(server.getPort()));
		GameManager.clear();
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	@Test
	public void loginReachesNativeSide() throws Exception {
		GameManager.getInstance().doLogin("pilot", "secret");
		assertEquals("75b956a51e9e756184b6fb135ab47c79", GameManager.getInstance().getUserPwd());
		assertEquals(1, awaitLog("LibFuns", "loginSucess", 1).size());
		GameManager.getInstance().doLogin("pilot", "secret@game.example");
		assertEquals("75b956a51e9e756184b6fb135ab47c79", GameManager.getInstance().getUserPwd());
		assertEquals(2, awaitLog("LibFuns", "loginSucess", 2).size());
	}

	@Test
	public void refusedOrUnreachableLoginFails() throws Exception {
		GameManager.getInstance().doLogin("pilot", "secret");
		// The server now holds pilot's first hash, so a login with another password is refused and
		// only loginFailure is logged.
		awaitLog("LibFuns", "loginSucess", 1);
		ShadowLog.reset();
		GameManager.getInstance().doLogin("pilot", "other");
		assertEquals(1, awaitLog("GameManager", "loginFailure", 1).size());

		server.close();
		// With the server closed the connect fails, which also counts as a failed login. The
		// earlier reset means no loginSucess line is left.
		GameManager.getInstance().doLogin("pilot", "secret");
		assertEquals(2, awaitLog("GameManager", "loginFailure", 2).size());
		assertTrue(awaitLog("LibFuns", "loginSucess", 0).isEmpty());
	}

	@Test
	public void sentDataRepliesReachNativeSideAndNullIsNotSent() throws Exception {
		GameManager.getInstance().doLogin("pilot", "secret");
		awaitLog("LibFuns", "loginSucess", 1);
		NetManager.getInstance().sendData("score", "120");
		NetManager.getInstance().sendData("lives", null);
		NetManager.getInstance().sendData("level", "3");
		// Both sends share one connection and the server answers in order, so once the last reply
		// is in, every earlier one is too.
		awaitLog("LibFuns", "handleRecivePacket [level]", 1);
		List<String> replies = awaitLog("LibFuns", "handleRecivePacket", 0);
		assertEquals(List.of("handleRecivePacket [score] [120]", "handleRecivePacket [level] [3]"), replies);
	}
}
