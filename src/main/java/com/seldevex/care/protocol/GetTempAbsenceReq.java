/*
 * Encodes a fixed leading value, this object's sequence number, uid and timestamp as ints, then
 * classIds through writeLongArray; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.Arrays;

public final class GetTempAbsenceReq implements Packet {
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int timestamp;
	/**
	 * Starts null; toString uses Arrays.toString, which prints "null" for a null array and the
	 * elements otherwise.
	 */
	public long[] classIds;

	@Override
	public final void write(PacketWriter wt) {
		wt.writeInt(17159L).writeInt(this.seqId).writeInt(this.uid)
				.writeInt(this.timestamp).writeLongArray(this.classIds);
	}

	@Override
	public final void read(PacketReader rd) {

	}

	@Override
	public final String toString() {
		return "PCS_GetTempAbsenceReq [seq_id=" + this.seqId + ", uid=" + this.uid + ", timestamp=" + this.timestamp + ", class_ids=" + Arrays.toString(this.classIds) + "]";
	}
}
