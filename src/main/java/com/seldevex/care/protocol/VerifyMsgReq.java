/*
 * Carries a uid in a request stamped at construction with MyApplication.nextSequence(); write
 * sends a type code, seqId and uid, read does nothing, and the answer is read as VerifyMsgRes.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 断线重连成功后请求服务器补发验证消息
 */
public final class VerifyMsgReq implements Packet {
	/** 序列号 */
	public int seqId;
	/** 用户的uid */
	public int uid;

	public VerifyMsgReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter writer) {
		// Wire order is type code, seqId, uid.
		writer.writeInt(1029).writeInt(seqId).writeInt(uid);
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_VerifyMsgReq [seq_id=" + seqId + ", uid=" + uid + "]";
	}
}
