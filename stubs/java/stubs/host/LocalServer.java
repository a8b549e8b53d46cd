/*
 * The network as the hosted app sees it: the stand-in server (stubs.server) on this machine's
 * loopback, and the app's server setting (the care.server.* properties read by
 * com.seldevex.care.core.Constants) pointed at it before the app's classes load.
 */
package stubs.host;

import java.io.IOException;
import java.net.ServerSocket;

import stubs.server.StubServer;

public final class LocalServer {

    private static StubServer server;
    private static int tcpPort;
    private static int httpPort;

    private LocalServer() {
    }

    /** The running server; the first call starts it on free ports and points the app at them. */
    public static synchronized StubServer get() throws IOException {
        if (server == null) {
            tcpPort = freePort();
            do {
                httpPort = freePort();
            } while (httpPort == tcpPort);
            System.setProperty("care.server.host", "127.0.0.1");
            System.setProperty("care.server.port", String.valueOf(tcpPort));
            System.setProperty("care.http.port", String.valueOf(httpPort));
            server = StubServer.start(StubServer.DEFAULT_DATA, tcpPort, httpPort);
        }
        return server;
    }

    /** A fresh server from the data file on the same ports (what the app was pointed at). */
    public static synchronized StubServer restart() throws IOException {
        get().stop();
        server = StubServer.start(StubServer.DEFAULT_DATA, tcpPort, httpPort);
        return server;
    }

    /**
     * A free port below the system's range of ephemeral ports, so that no client socket of the app
     * (reconnecting while the server restarts) can be given it and hold it.
     */
    private static int freePort() throws IOException {
        java.util.Random random = new java.util.Random();
        while (true) {
            try (ServerSocket socket = new ServerSocket(20000 + random.nextInt(10000))) {
                return socket.getLocalPort();
            } catch (java.net.BindException taken) {
                // try another
            }
        }
    }
}
