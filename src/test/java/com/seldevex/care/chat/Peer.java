package com.seldevex.care.chat;

import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.protocol.LoginReq;
import com.seldevex.care.protocol.RouteToLogic;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The other user's phone in a chat: signed in on the stand-in server, it sends requests and collects
 * what the server sends it, through the app's own packet classes.
 */
final class Peer implements AutoCloseable {
    private final Socket socket;
    private final ConcurrentLinkedQueue<byte[]> received = new ConcurrentLinkedQueue<>();
    final int uid;

    /** Signs in as the account (password 123456). */
    Peer(int port, String account, int uid) throws Exception {
        socket = new Socket("127.0.0.1", port);
        this.uid = uid;
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    while (in.readUnsignedByte() != ']' || in.readUnsignedByte() != 'O') {
                    }
                    byte[] length = new byte[4];
                    in.readFully(length);
                    byte[] packet = new byte[((length[0] & 0xFF) | (length[1] & 0xFF) << 8 | (length[2] & 0xFF) << 16) - 4];
                    in.readFully(packet);
                    received.add(packet);
                }
            } catch (IOException closed) {
                // the peer hung up
            }
        });
        reader.setDaemon(true);
        reader.start();
        LoginReq login = new LoginReq();
        login.account = account;
        login.password = StringTools.md5(StringTools.md5("123456"));
        write(login);
        for (long end = System.currentTimeMillis() + 15000; received.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    /** Sends a request routed as the app's MessageHandler does. */
    void send(Packet request, int uri) throws IOException {
        RouteToLogic routed = new RouteToLogic();
        routed.fromUid = uid;
        routed.ruri = uri;
        routed.bytedata = request;
        write(routed);
    }

    /** The first received packet of the uri read into the reply class (and taken), or null if none came yet. */
    <T extends Packet> T poll(int uri, T reply) throws Exception {
        for (Iterator<byte[]> it = received.iterator(); it.hasNext(); ) {
            byte[] packet = it.next();
            PacketReader reader = new PacketReader();
            reader.append(packet, packet.length);
            if (reader.readInt() == uri) {
                it.remove();
                reply.read(reader);
                return reply;
            }
        }
        return null;
    }

    private void write(Packet packet) throws IOException {
        PacketWriter writer = new PacketWriter();
        packet.write(writer);
        socket.getOutputStream().write(writer.getBytes(), 0, writer.getLength());
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
