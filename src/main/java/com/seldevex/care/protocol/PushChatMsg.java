/*
 * Decodes a one-to-one chat message pushed by the server into public fields. Four ints come first,
 * then a content-type byte, then the content string. The class is only ever read, so write is
 * empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * 服务器推送一对一聊天消息
 * 
 * 
 */
public final class PushChatMsg implements Packet {

	/** 消息发送者UID */
	public int fromUid;
	/** 消息接收者UID */
	public int toUid;
	/** 序列号 */
	public int msgSeq;
	/** 消息产生时间戳 */
	public int msgTs;
	/** 消息类型 */
	public int contentType;
	/** 消息内容 */
	public String content;

	public PushChatMsg() {
		super();
	}

	@Override
	public final void write(PacketWriter writer) {

	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The four ints are narrowed with a cast from readInt's result, in the order sender,
			// receiver, sequence, timestamp.
			fromUid = (int) reader.readInt();
			toUid = (int) reader.readInt();
			msgSeq = (int) reader.readInt();
			msgTs = (int) reader.readInt();
			// The type is read as a single byte before the string. Swapping the two would misread
			// every packet.
			contentType = reader.readByte();
			content = reader.readString();
		} catch (NotEnoughDataException ne) {
			// Either failure is printed, and fields after the failing read keep 0 or null, so
			// content may be null.
			ne.printStackTrace();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PushChatMsg [from_uid=" + fromUid + ", to_uid=" + toUid
				+ ", msg_seq=" + msgSeq + ", msg_ts=" + msgTs
				+ ", content_type=" + contentType + ", content=" + content + "]";
	}

}
