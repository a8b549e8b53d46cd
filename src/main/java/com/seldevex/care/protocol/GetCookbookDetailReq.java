/*
 * Encodes a cookbook detail query as a fixed leading int, sequence id, uid and cookId, all written
 * with writeInt. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 获取指定的食谱明细
 *
 */
public final class GetCookbookDetailReq implements Packet {

	/**
	 * A fresh sequence value is taken for each new instance when the field initializer runs.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int cookId;// 这是指定食谱的id

	@Override
	public void write(PacketWriter out) {
		// The leading constant must precede seqId; the reading side expects the uid and cookId
		// ints only after these two.
		out.writeInt(3847).writeInt(seqId);
		out.writeInt(uid);
		out.writeInt(cookId);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		return "PCS_GetCookbookDetailReq [seq_id=" + seqId + ", uid=" + uid + ", cook_id=" + cookId + "]";
	}
}
