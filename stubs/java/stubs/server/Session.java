/*
 * Stand-in for the kindergarten backend: one client connection to the replacement server. After a
 * sign-in or reconnect it belongs to a user (uid); pushes for that user go to it.
 */
package stubs.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public final class Session {
	final Socket socket;
	private final OutputStream out;
	/** The signed-in user, 0 before sign-in and after being kicked. */
	public volatile int uid;

	Session(Socket socket) throws IOException {
		this.socket = socket;
		this.out = socket.getOutputStream();
	}

	/** Writes one packet; false when the connection is gone. */
	public synchronized boolean send(Reply reply) {
		try {
			out.write(reply.bytes(), 0, reply.length());
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
