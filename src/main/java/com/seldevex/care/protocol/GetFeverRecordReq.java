/*
 * Encodes a fever record query for one class: a fixed leading int, sequence id, uid, timestamp and
 * classId, all ints. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 拉取指定班级的发烧记录
 * 
 */
public final class GetFeverRecordReq implements Packet {

	/**
	 * A new sequence value is taken for each instance when it is constructed.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int timestamp;
	public int classId;// 指定班级

	@Override
	public void write(PacketWriter out) {
		// This request has the same body layout as GetEarlyLeftRecordReq; only the leading
		// constant differs.
		out.writeInt(16903).writeInt(seqId);
		out.writeInt(uid);
		out.writeInt(timestamp);
		out.writeInt(classId);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		return "PCS_GetFeverRecordReq [seq_id=" + seqId + ", uid=" + uid + ", timestamp=" + timestamp + ", class_id=" + classId + "]";
	}
}
