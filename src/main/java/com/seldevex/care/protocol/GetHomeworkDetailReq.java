/*
 * Encodes a homework detail query as a fixed leading int, sequence id, uid and homeworkId, each
 * written with writeInt. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 获取指定的作业明细
 * 
 */
public final class GetHomeworkDetailReq implements Packet {

	/**
	 * The sequence value is drawn from MyApplication.nextSequence() during construction.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int homeworkId;

	@Override
	public void write(PacketWriter out) {
		// The leading constant and seqId are chained, and uid and homeworkId follow in that order.
		out.writeInt(5127).writeInt(seqId);
		out.writeInt(uid);
		out.writeInt(homeworkId);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		return "PCS_GetHomeworkDetailReq [seq_id=" + seqId + ", uid=" + uid + ", homework_id=" + homeworkId + "]";
	}
}
