/*
 * Stand-in for the kindergarten backend: one request as the replacement server received it. Its
 * fields are read in the order the app's request class writes them (over the app's own
 * PacketReader: i = u32 LE, b = u8, s = u16 length + UTF-8, ia = count + one byte each, la = count +
 * u32 each). For a routed request (258) the reader stands at the start of the inner body.
 */
package stubs.server;

import com.seldevex.care.core.PacketReader;

public final class Request {
	private final PacketReader reader;

	Request(PacketReader reader) {
		this.reader = reader;
	}

	public int i() throws Exception {
		return (int) reader.readInt();
	}

	public int b() throws Exception {
		return reader.readByte();
	}

	public String s() throws Exception {
		return reader.readString();
	}

	public int[] ia() throws Exception {
		return reader.readIntArray();
	}

	public long[] la() throws Exception {
		long[] values = new long[i()];
		for (int n = 0; n < values.length; n++)
			values[n] = reader.readInt();
		return values;
	}
}
