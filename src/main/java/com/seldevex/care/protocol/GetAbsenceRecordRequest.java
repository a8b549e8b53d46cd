/*
 * Query for one class's absence list at a given timestamp. It sends a fixed leading int, the
 * sequence id, uid, timestamp and class id, all as ints.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 学生缺勤列表查询
 */
public final class GetAbsenceRecordRequest implements Packet {
	public GetAbsenceRecordRequest() {
		this.seqId = MyApplication.nextSequence();
	}
	
	public int seqId;
	public int uid;
	public int timestamp;
	public int classId;

	@Override
	public final void write(PacketWriter writer) {
		// There is no try block here, so any exception from the writer reaches the caller.
		writer
			.writeInt(13831L)
			.writeInt(seqId)
			.writeInt(uid)
			.writeInt(timestamp)
			.writeInt(classId);
	}

	@Override
	public final void read(PacketReader reader) {}
	
	@Override
	public final String toString() {
		return "PCS_GetAbsenceRecordReq ["
				+ "seq_id=" + seqId
				+ ", uid=" + uid
				+ ", timestamp=" + timestamp
				+ ", class_id=" + classId
				+ "]";
	}

}
