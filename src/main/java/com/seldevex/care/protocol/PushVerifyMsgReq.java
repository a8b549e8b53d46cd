/*
 * Decodes a pushed verification message into msgSeq, fromUid, toUid, a timestamp and the message
 * text. It is only read. PushVerifyMsgRes sends back uid and msgSeq.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * 推送验证消息请求
 * 
 */
public final class PushVerifyMsgReq implements Packet {
	/** 序列号 */
	public int msgSeq;
	/** 消息发送者UID */
	public int fromUid;
	/** 消息接收者UID */
	public int toUid;
	/** 时间戳 */
	public int ts;
	/** 内容 */
	public String msg; 
	public PushVerifyMsgReq() {
		super();
	}

	@Override
	public final void write(PacketWriter writer) {

	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// msgSeq is read first here, before the two uids, unlike the chat push where the
			// sequence follows them.
			msgSeq = (int) reader.readInt();
			fromUid = (int) reader.readInt();
			toUid = (int) reader.readInt();
			ts = (int) reader.readInt();
			// The text is the last field. If reading fails, the exception is printed and msg stays
			// null while earlier fields keep their values.
			msg = reader.readString();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PushVerifyMsgReq [msg_seq=" + msgSeq + ", from_uid="
				+ fromUid + ", to_uid=" + toUid + ", ts=" + ts + ", msg=" + msg
				+ "]";
	}

}
