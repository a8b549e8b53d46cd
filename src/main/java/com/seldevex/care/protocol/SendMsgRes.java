package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

/**
 * SendMsgRes - 发送消息
 */

public final class SendMsgRes implements Packet {

	public int seqId;
	public int msgSeq;		/* 消息的序列号 */
	public int statusCode; /* 状态码 */

	@Override
	public final void write(PacketWriter pw) {
	}

	/**
	 * msgSeq sits between seqId and the status byte. statusCode is read as one byte, last.
	 */
	@Override
	public final void read(PacketReader pr) {
		try {
			seqId = (int) pr.readInt();
			msgSeq = (int) pr.readInt();
			statusCode = pr.readByte();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}

	public final String toString() {
		return "PCS_SendMsgRes [seq_id=" + seqId + ", msg_seq=" + msgSeq + ", status_code=" + statusCode + "]";
	}
};
