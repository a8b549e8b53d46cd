package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 获取未读通知数
 */
public final class UnreadNoticeCountReq implements Packet {
	/** 序列号 */
	public int seqId;
	/** 用户的uid */
	public int uid;

	@Override
	public final void write(PacketWriter writer) {
		// Wire order is type code, seqId, uid.
		writer.writeInt(18183).writeInt(seqId).writeInt(uid);
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_UnreadNoticeCountReq [seq_id=" + seqId + ", uid=" + uid + "]";
	}
}
