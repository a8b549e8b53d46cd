/*
 * Reads the server's answer to a profile edit: an int sequence id, then a status code from one
 * byte. Nothing is written, and a short stream leaves unread fields at zero after printing the
 * error.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class EditPersonInfoResponse implements Packet {
	public EditPersonInfoResponse() {}
	
	public int seqId;
	public int statusCode;
	
	@Override
	public final void write(PacketWriter writer) {}

	@Override
	public final void read(PacketReader reader) {
		try {
			seqId = (int) reader.readInt();
			statusCode = reader.readByte();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_EditPersonInfoRes ["
				+ "seq_id=" + seqId
				+ ", status_code=" + statusCode
				+ "]";
	}

}
