/*
 * Decodes the feedback reply: an int sequence id followed by a one-byte status code. Nothing is
 * written. On a short stream the error is printed and the unread fields keep zero.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class FeedbackResponse implements Packet {
	public FeedbackResponse() {}
	
	public int seqId;
	public int statusCode;
	
	@Override
	public final void write(PacketWriter writer) {}

	@Override
	public final void read(PacketReader reader) {
		try {
			seqId = (int)reader.readInt();
			statusCode = reader.readByte();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public final String toString() {
		return "PCS_FeedbackRes ["
				+"seq_id=" + seqId
				+ ", status_code=" + statusCode
				+"]";
	}

}
