/*
 * Decodes a reply of a sequence id and a status code read as a byte. write is empty, and toString
 * prints both fields.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class DeleteNoticeRes implements Packet {
	public int seqId = 0;
	public int statusCode = 0;

	@Override
	public final void write(final PacketWriter paramPacketWriter) {
	}

	@Override
	public final void read(final PacketReader reader) {
		// A NotEnoughDataException is printed and not rethrown. A fresh object whose data ends
		// after seqId keeps statusCode at 0.
		try {
			seqId = (int) reader.readInt();
			statusCode = reader.readByte();
		} catch (NotEnoughDataException localNotEnoughDataException) {
			localNotEnoughDataException.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		StringBuilder localStringBuilder = new StringBuilder().append("PCS_DeleteNoticeRes [seq_id=").append(this.seqId)
				.append(", status_code=").append(this.statusCode).append("]");
		return localStringBuilder.toString();
	}
}
