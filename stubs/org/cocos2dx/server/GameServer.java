/*
 * Stand-in for the game server, which is not rebuilt. It listens on the loopback address and
 * takes a login (a name and a password hash) for a name it has not seen, or for a known name
 * with the same hash, and refuses another hash. Then it answers each game message with a
 * message of the same key carrying the value that it got, and prints each message.
 * Runs on its own: java stubs/org/cocos2dx/server/GameServer.java [port]   (4018 by default)
 */
package org.cocos2dx.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer implements Runnable {
	private final ServerSocket server;
	private final Map<String, String> users = new ConcurrentHashMap<>();

	public GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket client = server.accept();
				new Thread(() -> serve(client)).start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void serve(Socket client) {
		try (client) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(client.getOutputStream()));
			String name = readIntStr(in);
			String hash = readIntStr(in);
			String known = users.putIfAbsent(name, hash);
			boolean taken = known == null || known.equals(hash);
			System.out.println("login " + name + (taken ? " taken" : " refused"));
			out.writeBoolean(taken);
			out.flush();
			while (taken) {
				int serverId = in.readInt();
				String key = readIntStr(in);
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				DataInputStream payload = new DataInputStream(new ByteArrayInputStream(data));
				payload.readByte();
				String ua = readIntStr(payload);
				String value = readIntStr(payload);
				System.out.println("message server " + serverId + " key " + key + " ua " + ua + " value " + value);
				writeIntStr(out, key);
				writeIntStr(out, value);
				out.flush();
			}
		} catch (IOException e) {
			// the client is gone
		}
	}

	private static String readIntStr(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static void writeIntStr(DataOutputStream out, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 4018);
		System.out.println("game server on 127.0.0.1:" + server.getPort());
		server.run();
	}
}
