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

	public int seq_id;
	public int from_uid; 	/* 消息的发送用户ID */
	public int to_uid;   	/* 消息的接受用户ID */
	public int content_type;/* 消息内容类型 */
	public String strContent;

	/**
	 * seq_id is drawn once per instance, so resending the same object repeats it.
	 */
	public SendMsgReq() {
		seq_id = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter pw) {
		try {
			// content_type goes out as a single byte, not an int, between to_uid and strContent.
			// Widening it shifts strContent.
			pw.writeInt(2053).writeInt(seq_id).writeInt(from_uid).writeInt(to_uid).writeByte(content_type).writeString(strContent);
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
		return "PCS_SendMsgReq [seq_id=" + seq_id + ", from_uid=" + from_uid + ", to_uid=" + to_uid + ", content_type=" + content_type + ", strContent=" + strContent + "]";
	}
};
