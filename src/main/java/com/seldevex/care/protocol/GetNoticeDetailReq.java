/*
 * Encodes a fixed leading value, then this object's sequence number, uid and noticeId, each via
 * writeInt; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetNoticeDetailReq implements Packet {
	/**
	 * Drawn from MyApplication.nextSequence when the object is built, not when write runs.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int noticeId;

	@Override
	public final void write(PacketWriter wt) {
		wt.writeInt(2567L).writeInt(this.seqId)
				.writeInt(this.uid).writeInt(this.noticeId);
	}

	@Override
	public final void read(PacketReader rd) {

	}

	@Override
	public final String toString() {
		return "PCS_GetNoticeDetailReq [seq_id=" + this.seqId + ", uid=" + this.uid + ", notice_id=" + this.noticeId + "]";
	}
}
