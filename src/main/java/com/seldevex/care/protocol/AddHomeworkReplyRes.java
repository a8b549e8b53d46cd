/*
 * Decodes an int sequence number, a one-byte status and an int reply id, in that order; write adds
 * nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class AddHomeworkReplyRes implements Packet {
	public int seqId;
	public int statusCode;
	public int replyId;

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.seqId = (int) rd.readInt();
			this.statusCode = rd.readByte();
			this.replyId = (int) rd.readInt();
		} catch (NotEnoughDataException e) {
			// Running out of data only prints the trace and returns, so fields read before the
			// shortage keep their new values.
			e.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_AddHomeworkReplyRes [seq_id=" + this.seqId + ", status_code=" + this.statusCode + ", reply_id=" + this.replyId + "]";
	}
}
