/*
 * Stand-in for the body-temperature device at the kindergarten gate: it takes a child's temperature
 * (here given, there is no sensor) when an adult brings the child in, and sends the reading to the
 * kindergarten backend stand-in (stubs.server) over its TCP port as one bare packet
 * (BodyTempHandlers.DEVICE_READING: kidId, adultUid, temperature in 1/100 °C, time in seconds).
 *   java stubs.device.Thermometer kidId temperature [adultUid [port [host]]]   (e.g. 5001 3860 2001)
 */
package stubs.device;

import com.seldevex.care.core.PacketWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import stubs.server.BodyTempHandlers;

public final class Thermometer {
	private final String host;
	private final int port;

	public Thermometer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public static void main(String[] args) throws IOException {
		new Thermometer(args.length > 4 ? args[4] : "127.0.0.1", args.length > 3 ? Integer.parseInt(args[3]) : 5213)
				.measure(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 0);
	}

	/** Sends a reading of the child taken now. */
	public void measure(int kidId, int temperature, int adultUid) throws IOException {
		PacketWriter packet = new PacketWriter().writeInt(BodyTempHandlers.DEVICE_READING).writeInt(kidId)
				.writeInt(adultUid).writeInt(temperature).writeInt(System.currentTimeMillis() / 1000);
		Socket socket = new Socket(host, port);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(packet.getBytes(), 0, packet.getLength());
			out.flush();
		} finally {
			socket.close();
		}
	}
}
