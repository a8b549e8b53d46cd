/*
 * Asks for one user's details: the constructor stamps a sequence number from
 * MyApplication.nextSequence(), the caller sets the asking operatorId and the queried objectId,
 * and write sends them after a leading type code; read is empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 获取用户详细信息
 */
public final class UserDetailInfoReq implements Packet {
	/** 序列号 */
	public int seqId;
	/** 操作者uid */
	public int operatorId;
	/** 被查询用户的uid */
	public int objectId;

	public UserDetailInfoReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	/**
	 * Both ids go out as ints, operatorId before objectId.
	 */
	@Override
	public final void write(PacketWriter writer) {
		// Wire order is type code, seqId, operatorId, objectId.
		writer.writeInt(8196).writeInt(seqId).writeInt(operatorId).writeInt(objectId);
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_UserDetailInfoReq [seq_id=" + seqId + ", operator_id=" + operatorId + ", object_id=" + objectId + "]";
	}
}
