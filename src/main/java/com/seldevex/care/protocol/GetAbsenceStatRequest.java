/*
 * Asks for absence counts across several classes at one timestamp. write sends a fixed leading
 * int, sequence id, uid and timestamp as ints, then the class ids through writeLongArray. Writer
 * exceptions are not caught here.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.Arrays;

public final class GetAbsenceStatRequest implements Packet {
	public GetAbsenceStatRequest () {
		this.seqId = MyApplication.nextSequence();
	}
	
	public int seqId;
	public int uid;
	public int timestamp;
	/**
	 * toString prints this through Arrays.toString, which gives "null" when the array is unset.
	 */
	public long[] classIds;

	@Override
	public final void write(PacketWriter writer) {
		writer
			.writeInt(13319L)
			.writeInt(seqId)
			.writeInt(uid)
			.writeInt(timestamp)
			.writeLongArray(classIds);
	}

	@Override
	public final void read(PacketReader reader) {}
	
	@Override
	public final String toString() {
		return "PCS_GetAbsenceStatReq ["
				+ "seq_id=" + seqId
				+ ", uid=" + uid
				+ ", timestamp=" + timestamp
				+ ", class_ids=" + Arrays.toString(classIds)
				+ "]";
	}

}
