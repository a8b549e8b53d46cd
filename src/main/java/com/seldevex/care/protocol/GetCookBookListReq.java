/*
 * Encodes a cookbook list query: a fixed leading int, the sequence id, uid, kidId, startSeq, a
 * one-byte queryType and limit. read does nothing, so the matching reply is decoded by
 * GetCookBookListRes.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 
 * 查询食谱列表
 * 
 */
public final class GetCookBookListReq implements Packet {

	/**
	 * The value is drawn from MyApplication.nextSequence() once per construction, so resending the
	 * same instance repeats the same id.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int kidId;
	public int startSeq;
	public int queryType;
	public int limit;

	@Override
	public void write(PacketWriter out) {
		// writeInt returns an object that takes another writeInt, so the leading constant and
		// seqId are chained. All later fields follow in this exact order.
		out.writeInt(3591).writeInt(seqId);
		out.writeInt(uid);
		out.writeInt(kidId);
		out.writeInt(startSeq);
		// queryType goes out as a single byte, so values outside byte range will not survive as
		// written.
		out.writeByte(queryType);
		out.writeInt(limit);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		return "PCS_GetCookBookListReq [seq_id=" + seqId + ", uid=" + uid + ", kid_id=" + kidId + ", start_seq=" + startSeq + ", query_type="
				+ queryType + ", limit=" + limit + "]";
	}
}
