/*
 * Encodes a request as a fixed leading value, then this object's sequence number, uid and newsId,
 * all through writeInt; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetNewsDetailReq implements Packet {
	/**
	 * Assigned once at construction, so writing the same instance twice sends the same value.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int newsId;

	@Override
	public final void write(PacketWriter wt) {
		wt.writeInt(775L).writeInt(this.seqId)
				.writeInt(this.uid).writeInt(this.newsId);
	}

	@Override
	public final void read(PacketReader rd) {

	}

	@Override
	public final String toString() {
		return "PCS_GetNewsDetailReq [seq_id=" + this.seqId + ", uid=" + this.uid + ", news_id=" + this.newsId + "]";
	}
}
