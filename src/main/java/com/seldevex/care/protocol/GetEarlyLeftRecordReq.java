/*
 * Encodes an early-leave record query for one class: a fixed leading int, then sequence id, uid,
 * timestamp and classId, each an int. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 拉取指定班级的早退记录，包括时间、接送人、图片和说明
 *
 */
public final class GetEarlyLeftRecordReq implements Packet {

	/**
	 * Drawn from MyApplication.nextSequence() when the object is built.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int timestamp;
	public int classId;// 指定班级

	@Override
	public void write(PacketWriter out) {
		// The body is uid, timestamp, classId; timestamp is sent as a plain int.
		out.writeInt(12807).writeInt(seqId);
		out.writeInt(uid);
		out.writeInt(timestamp);
		out.writeInt(classId);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		// class_ids in the label is singular here as class_id, matching the one-class query.
		return "PCS_GetEarlyLeftRecordReq [seq_id=" + seqId + ", uid=" + uid + ", timestamp=" + timestamp + ", class_id=" + classId + "]";
	}
}
