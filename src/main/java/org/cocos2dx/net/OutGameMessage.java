package org.cocos2dx.net;

import java.io.DataOutputStream;
import java.io.IOException;

import org.cocos2dx.Utils.UtilStream;

/** A game message to the game server: its server id, key and payload. */
public class OutGameMessage {
	private final int gameServerId;
	private final String key;
	private final byte[] data;

	public OutGameMessage(int gameServerId, String key, byte[] data) {
		this.gameServerId = gameServerId;
		this.key = key;
		this.data = data;
	}

	/**
	 * Layout: int server id, int-prefixed key, int byte count, payload. Flushes because the stream
	 * may be buffered.
	 */
	void write(DataOutputStream out) throws IOException {
		out.writeInt(gameServerId);
		UtilStream.writeIntStr(out, key);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
	}
}
