/*
 * Encodes the client's reply to a pushed verification message as a leading constant, uid and
 * msgSeq. Despite the name it is only written, and read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

/**
 * 推送验证消息返回
 * 
 */
public final class PushVerifyMsgRes implements Packet {

	/** 客户端UID */
	public int uid;
	/** 序列号 */
	public int msgSeq;

	public PushVerifyMsgRes() {
		super();
	}

	@Override
	public final void write(PacketWriter writer) {
		try {
			// Wire order is 2565, uid, msgSeq, and callers set both fields. Any exception is
			// printed and write returns normally.
			writer.writeInt(2565).writeInt(uid).writeInt(msgSeq);
		} catch (InvalidParameterException ip) {
			ip.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {

	}

	@Override
	public final String toString() {
		return "PCS_PushVerifyMsgRes [uid=" + uid + ", msg_seq=" + msgSeq + "]";
	}

}
