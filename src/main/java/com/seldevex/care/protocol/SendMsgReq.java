package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * SendMsgReq - 发送消息
 */

public final class SendMsgReq implements Packet {

	public int seqId;
	public int fromUid; 	/* 消息的发送用户ID */
	public int toUid;   	/* 消息的接受用户ID */
	public int contentType;/* 消息内容类型 */
	public String strContent;

	/**
	 * seqId is drawn once per instance, so resending the same object repeats it.
	 */
	public SendMsgReq() {
		seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter pw) {
		try {
			// contentType goes out as a single byte, not an int, between toUid and strContent.
			// Widening it shifts strContent.
			pw.writeInt(2053).writeInt(seqId).writeInt(fromUid).writeInt(toUid).writeByte(contentType).writeString(strContent);
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader pr) {
	}

	public final String toString() {
		return "PCS_SendMsgReq [seq_id=" + seqId + ", from_uid=" + fromUid + ", to_uid=" + toUid + ", content_type=" + contentType + ", strContent=" + strContent + "]";
	}
};
