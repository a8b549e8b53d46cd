/*
 * Decodes the pushed result of a verification message: fromUid, toUid, a timestamp, a result byte
 * and a text message. It is only read, so write is empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * 验证消息处理结果返回
 * 
 */
public final class PushVerifyResultReq implements Packet {
	/** 消息发送者UID */
	public int fromUid;
	/** 消息接收者UID */
	public int toUid;
	/** 时间戳 */
	public int ts;
	/** 处理结果 */
	public int result;
	/** 内容 */
	public String msg; 

	public PushVerifyResultReq() {
		super();
	}

	@Override
	public final void write(PacketWriter writer) {

	}

	@Override
	public final void read(PacketReader reader) {
		try {
			fromUid = (int) reader.readInt();
			toUid = (int) reader.readInt();
			ts = (int) reader.readInt();
			// Result is a single byte placed between the timestamp and the message string. Reading
			// it as an int would shift the string read.
			result = reader.readByte();
			msg = reader.readString();
		} catch (NotEnoughDataException ne) {
			// Either exception is printed. Any field after the failing read keeps 0 or null.
			ne.printStackTrace();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PushVerifyResultReq [from_uid=" + fromUid + ", to_uid="
				+ toUid + ", ts=" + ts + ", result=" + result + ", msg=" + msg
				+ "]";
	}

}
