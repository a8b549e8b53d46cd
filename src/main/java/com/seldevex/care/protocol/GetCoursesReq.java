/*
 * Encodes a course list query: a fixed leading int, sequence id, uid, startSeq, a one-byte
 * queryType and limit. Unlike the cookbook list query, it carries no kid id. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 
 * 查询课程列表
 * 
 */
public final class GetCoursesReq implements Packet {

	/**
	 * A new sequence value is drawn per instance when it is constructed.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int startSeq;
	public int queryType;
	public int limit;

	@Override
	public void write(PacketWriter out) {
		// Field order after the constant and seqId is uid, startSeq, queryType, limit; the reader
		// of this message depends on it.
		out.writeInt(6151).writeInt(seqId);
		out.writeInt(uid);
		out.writeInt(startSeq);
		// queryType is truncated to one byte on the wire.
		out.writeByte(queryType);
		out.writeInt(limit);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		return "PCS_GetCoursesReq [seq_id=" + seqId + ", uid=" + uid + ", start_seq=" + startSeq + ", query_type=" + queryType + ", limit="
				+ limit + "]";
	}
}
