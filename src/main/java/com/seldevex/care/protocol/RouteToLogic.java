/*
 * Wraps another Packet for sending. write serializes bytedata into its own writer, then emits a
 * fixed leading integer, fromUid, ruri, a short length and the inner bytes from offset 10 onward.
 * read recovers fromUid and ruri after skipping a prefix and leaves bytedata unchanged.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class RouteToLogic implements Packet {
	
	public int fromUid;
	public long ruri;
	public Packet bytedata;
	
	@Override
	public final void write(final PacketWriter paramPacketWriter) {
		try {
			// bytedata must be non-null here, because its write method is called directly on it.
			PacketWriter localPacketWriter = new PacketWriter(new byte[64]);
			this.bytedata.write(localPacketWriter);
			// The first 10 bytes of the inner output are dropped, and the count that remains goes
			// into the short. For example, an inner length of 26 gives a short of 16, followed by
			// bytes 10 through 25.
			paramPacketWriter.writeInt(258L).writeInt(this.fromUid).writeInt(this.ruri)
					.writeShort(localPacketWriter.getLength() - 10)
					.appendRange(localPacketWriter.getBytes(), 10, localPacketWriter.getLength() - 10);
			return;
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void read(PacketReader paramPacketReader) {
		// Two bytes are skipped and two ints are read and discarded before fromUid. ruri is read
		// as an int and widened into the long field.
		paramPacketReader.skip(2);
		try {
			paramPacketReader.readInt();
			paramPacketReader.readInt();
			fromUid = (int) paramPacketReader.readInt();
			ruri = paramPacketReader.readInt();
			return;
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final String toString() {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("RouteToLogic [fromUid=").append(this.fromUid).append(", ruri=").append(this.ruri)
				.append(", bytedata=").append(this.bytedata).append("]");
		return localStringBuilder.toString();
	}
}
