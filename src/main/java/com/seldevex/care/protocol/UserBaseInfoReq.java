/*
 * Asks for the base info of several users: the constructor stamps a sequence number, the caller
 * fills uid and the uids to look up, and write sends them after a leading type code.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 获取用户基本信息(名字、头像)
 */
public final class UserBaseInfoReq implements Packet {
	/** 序列号 */
	public int seqId;
	/** 用户的uid */
	public int uid;
	/** 要查询的用户UID */
	public long[] uids;

	public UserBaseInfoReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	/**
	 * uids goes out through writeLongArray, so each looked-up id is a long while uid is an int.
	 */
	@Override
	public final void write(PacketWriter writer) {
		// Wire order is type code, seqId, uid, uids.
		writer.writeInt(4868).writeInt(seqId).writeInt(uid).writeLongArray(uids);
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_UserBaseInfoReq [seq_id=" + seqId + ", uid=" + uid + ", uids=" + uids + "]";
	}
}
