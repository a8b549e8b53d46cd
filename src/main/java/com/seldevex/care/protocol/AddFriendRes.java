/*
 * Decodes a reply made of an int sequence id followed by a one-byte status code; write adds no
 * bytes, so instances are only filled from incoming data.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class AddFriendRes implements Packet {

	public int seqId;
	public int statusCode;

	@Override
	public void write(PacketWriter out) {
	}

	@Override
	public void read(PacketReader reader) {
		try {
			seqId = (int) reader.readInt();
			statusCode = reader.readByte();
		} catch (NotEnoughDataException e) {
			// If the data ends early, seqId may already be set while statusCode stays 0.
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_AddFriendRes [seq_id=" + seqId + ", status_code=" + statusCode + "]";
	}
}
