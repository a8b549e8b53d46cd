/*
 * Encodes a fixed leading value, this object's sequence number, uid and startSeq as ints, then dir
 * as a byte and limit as an int; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetNoticeListReq implements Packet {
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int startSeq;
	public int dir;
	public int limit;

	@Override
	public final void write(PacketWriter wt) {
		// dir alone goes through writeByte; changing the order or width of any call changes the
		// bytes sent.
		wt.writeInt(2311L).writeInt(this.seqId)
				.writeInt(this.uid).writeInt(this.startSeq).writeByte(this.dir)
				.writeInt(this.limit);
	}

	@Override
	public final void read(PacketReader rd) {

	}

	@Override
	public final String toString() {
		return "PCS_GetNoticeListReq [seq_id=" + this.seqId + ", uid=" + this.uid + ", start_seq=" + this.startSeq + ", dir=" + this.dir + ", limit=" + this.limit + "]";
	}
}
