package org.cocos2dx.net;

/** Takes the messages that the game server sends. */
public interface CommListener {
	/**
	 * Communicator calls this on its own reading thread, once for each message, in the order they
	 * arrive.
	 */
	void process(InMessage packet);
}
