/*
 * Frames strings as a four-byte big-endian length followed by that many UTF-8 bytes, the form that
 * the login and game messages use on the wire. Each method reads back what the other writes.
 */
package org.cocos2dx.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class UtilStream {

	/** Writes an int length, then the UTF-8 bytes of the text. */
	public static void writeIntStr(DataOutputStream out, String text) throws IOException {
		// The length counts bytes, not characters, so "é" is written with length 2.
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}

	public static String readIntStr(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readInt()];
		// readFully blocks until every byte has arrived, and throws EOFException if the stream
		// ends first.
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
