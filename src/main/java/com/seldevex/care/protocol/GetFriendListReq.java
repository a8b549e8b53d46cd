/*
 * Encodes a friend list query as a fixed leading int, the sequence id and uid. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 
 * 获取好友列表：老师列表，家长列表，好友列表
 * 
 */
public final class GetFriendListReq implements Packet {

	/**
	 * Unlike the other requests, this field is a long holding the sequence value.
	 */
	public long seqId = MyApplication.nextSequence();
	public int uid;

	@Override
	public void write(PacketWriter out) {
		// Since seqId is a long, writeInt here must accept a long argument.
		out.writeInt(2055).writeInt(seqId);
		out.writeInt(uid);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		return "PCS_GetFriendListReq [seq_id=" + seqId + ", uid=" + uid + "]";
	}
}
