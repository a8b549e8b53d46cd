/*
 * Encodes a fixed leading value, then this object's sequence number, uid and infoId, each via
 * writeInt; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetParentingDetailReq implements Packet {
	/**
	 * Set at construction, so each write of one instance repeats the same value unless the field
	 * is reassigned.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int infoId;

	@Override
	public final void write(PacketWriter wt) {
		wt.writeInt(15623L).writeInt(this.seqId)
				.writeInt(this.uid).writeInt(this.infoId);
	}

	@Override
	public final void read(PacketReader rd) {

	}

	@Override
	public final String toString() {
		return "PCS_GetParentingDetailReq [seq_id=" + this.seqId + ", uid=" + this.uid + ", info_id=" + this.infoId + "]";
	}
}
