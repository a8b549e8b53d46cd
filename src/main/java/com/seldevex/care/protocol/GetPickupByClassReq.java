/*
 * Encodes a fixed leading value, then this object's sequence number, uid, classId and timestamp,
 * all via writeInt; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetPickupByClassReq implements Packet {
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int classId;
	/**
	 * Held as an int and written with writeInt like the other fields, last in the sequence.
	 */
	public int timestamp;

	@Override
	public final void write(PacketWriter wt) {
		wt.writeInt(7431L).writeInt(this.seqId).writeInt(this.uid)
				.writeInt(this.classId).writeInt(this.timestamp);
	}

	@Override
	public final void read(PacketReader rd) {

	}

	@Override
	public final String toString() {
		return "PCS_GetPickupByClassReq [seq_id=" + this.seqId + ", uid=" + this.uid + ", class_id=" + this.classId + ", timestamp=" + this.timestamp + "]";
	}
}
