package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * 一条未读消息
 */
public class UnreadMsgInfo implements Packet {
	/** 消息发送者UID */
	public int fromUid;
	/** 消息接收者UID */
	public int toUid;
	/** 序列号 */
	public int msgSeq;
	/** 消息产生时间戳 */
	public int timestamp;
	/** 消息类型 */
	public int contentType;
	/** 消息内容 */
	public String content;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Read order fromUid, toUid, msgSeq, timestamp, contentType, content must match the peer.
		try {
			this.fromUid = (int) reader.readInt();
			this.toUid = (int) reader.readInt();
			this.msgSeq = (int) reader.readInt();
			this.timestamp = (int) reader.readInt();
			this.contentType = reader.readByte();
			this.content = reader.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "UnreadMsgInfo [from_uid=" + fromUid + ", to_uid=" + toUid + ", msg_seq=" + msgSeq + ", timestamp=" + timestamp + ", content_type=" + contentType + ", content=" + content + "]";
	}
}
