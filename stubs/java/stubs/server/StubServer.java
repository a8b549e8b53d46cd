/*
 * Stand-in for the kindergarten backend (the app's server at port 5213 plus its web side at 8080),
 * which can't be had: a small working replacement that speaks the app's binary protocol on TCP and
 * serves uploads and pictures over HTTP, answering from the in-memory state loaded from
 * stubs/data/kindergarten.json (Kindergarten) and from what users send.
 *
 * Framing (both ways): "]O", u32 LE length counting itself and the rest, u32 type/uri, fields.
 * Client packets are bare (sign-in 2818, reconnect 3842, heartbeat 3074, cookie refresh 4866) or
 * routed: 258, fromUid, ruri, u16 body length, the request's fields without its type code; both
 * kinds are dispatched on their uri (the ruri for routed ones) to the registered Handler. Replies
 * and pushes are never wrapped.
 *
 * Start: StubServer.start(dataFile) on free loopback ports (tests), or
 * java stubs.server.StubServer [dataFile [tcpPort [httpPort]]] (defaults
 * stubs/data/kindergarten.json, 5213, 8080).
 */
package stubs.server;

import com.seldevex.care.core.PacketReader;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {
	public static final File DEFAULT_DATA = new File("stubs/data/kindergarten.json");
	private static final int ROUTED = 258;

	private final Kindergarten state;
	/** The content store (ContentHandlers.of). */
	final ContentHandlers content;
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	private final ServerSocket listener;
	private final HttpSide http;
	private final Thread acceptor;

	private StubServer(Kindergarten state, int tcpPort, int httpPort) throws IOException {
		this.state = state;
		content = new ContentHandlers(state);
		// One line per part: each registers the uris its screens use.
		AccountHandlers.register(this);
		ChatHandlers.register(this);
		ContentHandlers.register(this);
		HomeworkHandlers.register(this);
		TrendsHandlers.register(this);
		BodyTempHandlers.register(this);
		FerryHandlers.register(this);
		listener = new ServerSocket(tcpPort, 50, InetAddress.getLoopbackAddress());
		http = new HttpSide(new File(state.dataDir, "files"), httpPort);
		acceptor = new Thread(new Runnable() {
			public void run() {
				accept();
			}
		}, "stub-server-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Loads the data file and listens on free loopback ports. */
	public static StubServer start(File dataFile) throws IOException {
		return start(dataFile, 0, 0);
	}

	public static StubServer start(File dataFile, int tcpPort, int httpPort) throws IOException {
		return new StubServer(Kindergarten.load(dataFile), tcpPort, httpPort);
	}

	public static void main(String[] args) throws Exception {
		StubServer server = start(args.length > 0 ? new File(args[0]) : DEFAULT_DATA,
				args.length > 1 ? Integer.parseInt(args[1]) : 5213, args.length > 2 ? Integer.parseInt(args[2]) : 8080);
		System.out.println("stand-in server: tcp 127.0.0.1:" + server.tcpPort() + ", http 127.0.0.1:" + server.httpPort());
		// runs until the process is ended
		Thread.currentThread().join();
	}

	public int tcpPort() {
		return listener.getLocalPort();
	}

	public int httpPort() {
		return http.port();
	}

	/** The server's state. Handlers run one at a time under this server's lock: hold it to change the state from outside. */
	public Kindergarten state() {
		return state;
	}

	/** Registers the handler of a uri (a bare type code or a routed ruri). */
	public void on(int uri, Handler handler) {
		handlers.put(uri, handler);
	}

	/** Sends a packet to every connection signed in as uid; returns how many got it. */
	public int push(int uid, Reply packet) {
		int sent = 0;
		for (Session session : sessions)
			if (session.uid == uid && uid > 0 && session.send(packet))
				sent++;
		return sent;
	}

	public void stop() {
		try {
			listener.close();
			// the port is free only once the thread blocked in accept() has let go of the socket
			acceptor.join();
		} catch (IOException e) {
			// already closed
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (Session session : sessions)
			session.close();
		http.stop();
	}

	private void accept() {
		while (!listener.isClosed()) {
			try {
				final Socket socket = listener.accept();
				final Session session = new Session(socket);
				sessions.add(session);
				Thread reader = new Thread(new Runnable() {
					public void run() {
						serve(session);
					}
				}, "stub-server-" + socket.getPort());
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// listener closed
			}
		}
	}

	private void serve(Session session) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(session.socket.getInputStream()));
			while (true) {
				// Look for the "]O" marker, then the length that counts itself.
				for (int previous = -1, c = in.read(); previous != ']' || c != 'O'; previous = c, c = in.read())
					if (c < 0)
						return;
				byte[] length = new byte[4];
				in.readFully(length);
				long total = (length[0] & 0xFF) | (length[1] & 0xFF) << 8 | (length[2] & 0xFF) << 16 | (long) (length[3] & 0xFF) << 24;
				if (total < 8)
					continue;
				byte[] payload = new byte[(int) total - 4];
				in.readFully(payload);
				PacketReader reader = new PacketReader();
				reader.append(payload, payload.length);
				dispatch(session, reader);
			}
		} catch (IOException e) {
			// connection gone
		} finally {
			sessions.remove(session);
			session.close();
		}
	}

	private void dispatch(Session session, PacketReader reader) {
		try {
			int uri = (int) reader.readInt();
			if (uri == ROUTED) {
				reader.readInt(); // fromUid
				uri = (int) reader.readInt();
				reader.skip(2);
			}
			Handler handler = handlers.get(uri);
			if (handler == null) {
				System.err.println("stand-in server: no handler for uri " + uri);
				return;
			}
			Reply reply;
			synchronized (this) {
				reply = handler.handle(session, new Request(reader));
			}
			if (reply != null)
				session.send(reply);
		} catch (Exception e) {
			System.err.println("stand-in server: bad request: " + e);
		}
	}
}
