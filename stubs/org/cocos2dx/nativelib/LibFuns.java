/*
 * Stand-in for the bridge to the game's C++ side in the cocos2d-x engine, which this
 * project does not hold. Each call only logs what the native side would get, under the tag "LibFuns".
 */
package org.cocos2dx.nativelib;

import android.util.Log;

public class LibFuns {
	private final static String tag = "LibFuns";

	public static void loginSucess() {
		Log.i(tag, "loginSucess");
	}

	public static void handleRecivePacket(String key, String value) {
		Log.i(tag, "handleRecivePacket [" + key + "] [" + value + "]");
	}

	public static void sendNotificationSafe(String name, String json) {
		Log.i(tag, "sendNotificationSafe " + name + " " + json);
	}
}
