/*
 * Encodes a fixed leading value, this object's sequence number, uid and startSeq as ints, dir as a
 * byte, then limit; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetNewsListReq implements Packet {
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int startSeq;
	public int dir;
	public int limit;

	@Override
	public final void write(PacketWriter wt) {
		// The encoding is just this call order, so reordering the calls changes the bytes sent.
		wt.writeInt(519L).writeInt(this.seqId).writeInt(this.uid).writeInt(this.startSeq).writeByte(this.dir).writeInt(this.limit);
	}

	@Override
	public final void read(PacketReader rd) {

	}

	@Override
	public final String toString() {
		return "PCS_GetNewsListReq [seq_id=" + this.seqId + ", uid=" + this.uid + ", start_seq=" + this.startSeq + ", dir=" + this.dir + ", limit=" + this.limit + "]";
	}
}
