package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

/**
 * SendMsgRes - 发送消息
 */

public final class SendMsgRes implements Packet {

	public int seq_id;
	public int msg_seq;		/* 消息的序列号 */
	public int status_code; /* 状态码 */

	@Override
	public final void write(PacketWriter pw) {
	}

	/**
	 * msg_seq sits between seq_id and the status byte. status_code is read as one byte, last.
	 */
	@Override
	public final void read(PacketReader pr) {
		try {
			seq_id = (int) pr.readInt();
			msg_seq = (int) pr.readInt();
			status_code = pr.readByte();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}

	public final String toString() {
		return "PCS_SendMsgRes [seq_id=" + seq_id + ", msg_seq=" + msg_seq + ", status_code=" + status_code + "]";
	}
};
