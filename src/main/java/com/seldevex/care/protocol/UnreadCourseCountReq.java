package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 获取未读课程数
 */
public final class UnreadCourseCountReq implements Packet {
	/** 序列号 */
	public int seqId;
	/** 用户的uid */
	public int uid;

	@Override
	public final void write(PacketWriter writer) {
		// Wire order is type code, seqId, uid.
		writer.writeInt(18951).writeInt(seqId).writeInt(uid);
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_UnreadCourseCountReq [seq_id=" + seqId + ", uid=" + uid + "]";
	}
}
