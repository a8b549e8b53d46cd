/*
 * Requests one class's information: a fixed leading int, the sequence id assigned at construction,
 * uid and class id, all written as ints. Nothing is read back by this class.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

/**
 * 获取班级信息
 */
public final class GetClassInfoRequest implements Packet{

	public GetClassInfoRequest() {
		this.seqId = MyApplication.nextSequence();
	}
	
	public long seqId;
	public int uid;
	public int classId;
	
	@Override
	public final void write(PacketWriter writer) {
		// Only InvalidParameterException is caught and printed; any other exception from the
		// writer propagates.
		try {
			writer.writeInt(12036L)
			.writeInt(seqId)
			.writeInt(uid)
			.writeInt(classId);
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void read(PacketReader reader) {}

	@Override
	public final String toString() {
		return "PCS_GetClassInfoReq ["
				+ "seq_id=" + seqId 
				+ ", uid=" + uid
				+ ", class_id=" + classId
				+ "]";
	}

}
