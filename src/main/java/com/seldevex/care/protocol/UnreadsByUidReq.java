/*
 * Builds the request for per-contact unread counts: the constructor stamps a sequence number from
 * MyApplication.nextSequence(), the caller sets uid, and write sends both after a leading type
 * code, while read fills nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 按联系人获取未读消息统计
 */
public final class UnreadsByUidReq implements Packet {
	/** 序列号 */
	public int seqId;
	/** 用户的uid */
	public int uid;

	public UnreadsByUidReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter writer) {
		// Wire order is type code, seqId, uid.
		writer.writeInt(1541).writeInt(seqId).writeInt(uid);
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_UnreadsByUidReq [seq_id=" + seqId + ", uid=" + uid + "]";
	}
}
