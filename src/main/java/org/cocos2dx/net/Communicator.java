/*
 * Opens one socket to the host and port that GameManager gives, sends the user name plus domain
 * and the password as length-prefixed strings, and reads a boolean verdict, all on the thread that
 * handShake starts. After a true verdict it publishes the output stream for send, then reads
 * replies in an endless loop and hands each one to NetManager. Only an IOException ends that loop.
 */
package org.cocos2dx.net;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.cocos2dx.Utils.UtilStream;
import org.cocos2dx.manager.GameManager;
import org.cocos2dx.manager.NetManager;

/**
 * The connection to the game server: logs in, then hands each game message
 * that the server sends to the listener.
 */
public class Communicator {

	private static Communicator instance = null;

	private final static String tag = Communicator.class.getName();

	private final CommListener listener = NetManager.getInstance();

	/**
	 * Null until a login is accepted. It is volatile because the reader thread sets it while other
	 * threads call send.
	 */
	private volatile DataOutputStream out;

	public static Communicator getInstance() {
		if (instance == null) {
			instance = new Communicator();
		}
		return instance;
	}

	/** Connects and logs in off the main thread, then keeps reading the server's messages. */
	public void handShake() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				connect();
			}
		}, "Communicator").start();
	}

	private void connect() {
		GameManager manager = GameManager.getInstance();
		boolean loggedIn = false;
		try (Socket socket = new Socket(manager.getMonetUrl(), manager.getMonetPort())) {
			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			UtilStream.writeIntStr(dos, manager.getUserName() + manager.getUserDomain());
			UtilStream.writeIntStr(dos, manager.getUserPwd());
			dos.flush();
			loggedIn = in.readBoolean();
			if (!loggedIn) {
				manager.loginFailure();
				return;
			}
			// Set before loginSuccess, so anything that the success callback sends already has a
			// stream.
			out = dos;
			manager.loginSuccess();
			while (true) {
				listener.process(new InNewGameMessage(in));
			}
		} catch (IOException e) {
			Log.i(tag, "connection ended: " + e);
			// A connection that drops after a good login is only logged. Before the login, a
			// connect or read error counts as a failed login.
			if (!loggedIn) {
				manager.loginFailure();
			}
		}
	}

	public synchronized void send(OutGameMessage message) throws IOException {
		message.write(out);
	}
}
