/*
 * Stand-in for the kindergarten backend: one packet the replacement server sends (a reply or a
 * push), framed as the app reads it: "]O", u32 length, u32 uri, then the fields in the order the
 * app's reply class reads them. Written with the app's own PacketWriter.
 */
package stubs.server;

import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

public final class Reply {
	private final PacketWriter writer = new PacketWriter();

	public Reply(int uri) {
		writer.writeInt(uri);
	}

	public Reply i(long value) {
		writer.writeInt(value);
		return this;
	}

	public Reply b(int value) {
		writer.writeByte(value);
		return this;
	}

	public Reply s(String value) {
		try {
			writer.writeString(value == null ? "" : value);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	public Reply ia(int[] values) {
		writer.writeIntArray(values);
		return this;
	}

	byte[] bytes() {
		return writer.getBytes();
	}

	int length() {
		return writer.getLength();
	}
}
