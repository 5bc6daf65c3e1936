package org.cocos2dx.net;

/** A message from the game server. */
public abstract class InMessage {
}
