/*
 * Decodes the reconnection reply: seqId, then a status byte. write does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 重新连接返回
 * 
 */
public final class ReConnectionRes implements Packet {
	
    public int seqId;
    public int statusCode;
	
	@Override
	public final void write(PacketWriter writer) {
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// If the packet ends early, the exception is printed and the unread statusCode stays
			// 0.
			seqId = (int)reader.readInt();
			statusCode = reader.readByte();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}
	@Override
	public final String toString() {
		return "PCS_ReConnectionRsp [seq_id=" + seqId + ", status_code=" + statusCode + "]";
	}
	

}
