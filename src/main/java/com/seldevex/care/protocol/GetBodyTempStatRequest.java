/*
 * Asks for body-temperature entry counts across several classes at one timestamp. write sends a
 * fixed leading int, sequence id, uid and timestamp as ints, then the class ids as a long array.
 * Writer exceptions pass straight to the caller.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.Arrays;

/**
 * 体温录入情况查询
 */
public final class GetBodyTempStatRequest implements Packet {
	public GetBodyTempStatRequest() {
		this.seqId = MyApplication.nextSequence();
	}
	
	public int seqId;
	public int uid;
	public int timestamp;
	/**
	 * toString renders this with Arrays.toString, giving "null" for an unset array.
	 */
	public long[] classIds;
	
	@Override
	public final void write(PacketWriter writer) {
		writer.writeInt(16647L)
			.writeInt(seqId)
			.writeInt(uid)
			.writeInt(timestamp)
			.writeLongArray(classIds);
	}

	@Override
	public final void read(PacketReader reader) {}
	
	@Override
	public final String toString() {
		return "PCS_GetBodyTempStatReq ["
				+ "seq_id=" + seqId
				+ ", uid=" + uid
				+ ", timestamp=" + timestamp
				+ ", class_ids=" + Arrays.toString(classIds)
				+ "]";
	}

}
