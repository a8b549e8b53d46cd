package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 获取某联系人发来的未读消息
 */
public final class UnreadMsgByUidReq implements Packet {
	/** 序列号 */
	public int seqId;
	/** 用户的uid */
	public int uid;
	/** 消息发送者UID */
	public int fromUid;

	public UnreadMsgByUidReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter writer) {
		// Wire order is type code, seqId, uid, fromUid.
		writer.writeInt(1797).writeInt(seqId).writeInt(uid).writeInt(fromUid);
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_UnreadMsgByUidReq [seq_id=" + seqId + ", uid=" + uid + ", from_uid=" + fromUid + "]";
	}
}
