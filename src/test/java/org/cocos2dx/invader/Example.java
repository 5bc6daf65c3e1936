/*
 * Drives the game end to end the way the native side would: starting the activity installs the
 * billing handler, then a login, two sends and a purchase each print what reached LibFuns. Each
 * wait gives up after five seconds, so without a reachable server the login and reply lines print
 * as empty lists instead of failing.
 */
package org.cocos2dx.invader;

import static org.cocos2dx.manager.NetworkTest.awaitLog;

import org.cocos2dx.lib.Cocos2dxGoogleBillingAdaptor;
import org.cocos2dx.manager.GameManager;
import org.cocos2dx.manager.NetManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game and makes the calls that the native game makes, against the game server at monet.url:monet.port. */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(InvaderActivity.class).setup();
		GameManager.getInstance().doLogin("pilot", "secret");
		System.out.println("login: " + awaitLog("LibFuns", "loginSucess", 1));
		NetManager.getInstance().sendData("score", "120");
		NetManager.getInstance().sendData("level", "3");
		System.out.println("replies: " + awaitLog("LibFuns", "handleRecivePacket", 2));
		System.out.println("support: " + Cocos2dxGoogleBillingAdaptor.queryGooglePlayInappSupport());
		Cocos2dxGoogleBillingAdaptor.purchaseForGooglePlay("gems");
		System.out.println("purchase: " + awaitLog("LibFuns", "GOOGLE_WALLET_RESULT", 1));
	}
}
