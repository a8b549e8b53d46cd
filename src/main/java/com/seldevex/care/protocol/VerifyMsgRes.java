package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * VerifyMsgReq 的响应
 */
public final class VerifyMsgRes implements Packet {
	/** 序列号 */
	public int seqId;
	/** 状态码, 0 为成功 */
	public int statusCode;

	@Override
	public final void write(PacketWriter writer) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Wire order: seqId, statusCode. A short read is printed; later fields keep their values.
		try {
			seqId = (int) reader.readInt();
			statusCode = reader.readByte();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_VerifyMsgRes [seq_id=" + seqId + ", status_code=" + statusCode + "]";
	}
}
