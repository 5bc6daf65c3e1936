package org.cocos2dx.net;

import java.io.DataInputStream;
import java.io.IOException;

import org.cocos2dx.Utils.UtilStream;

/** The game server's reply to a game message: its key, then its value. */
public class InNewGameMessage extends InMessage {
	public String msgId;
	public String value;

	/**
	 * Blocks until both the key and the value have arrived, each as UtilStream's int-prefixed
	 * UTF-8.
	 */
	public InNewGameMessage(DataInputStream in) throws IOException {
		msgId = UtilStream.readIntStr(in);
		value = UtilStream.readIntStr(in);
	}
}
