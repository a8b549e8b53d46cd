/*
 * Builds an outgoing request naming an operator and the friend to remove, and numbers it from
 * MyApplication when constructed. write sends a fixed leading integer and then the three fields.
 * read is empty, so this type is only serialized.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class DeleteFriendReq implements Packet {

	public int seqId = 0; // 请求的序列Id
	public int operatorId = 0; // 操作者id
	public int friendId = 0; // 好友id

	public DeleteFriendReq() {
		// Only operatorId and friendId are left for the caller to fill before write.
		seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(final PacketWriter paramPacketWriter) {
		try {
			// Wire order is 8708, seqId, operatorId, friendId. An InvalidParameterException is
			// printed and swallowed, so the caller is not told of it.
			paramPacketWriter.writeInt(8708L).writeInt(seqId).writeInt(operatorId)
					.writeInt(friendId);

		} catch (InvalidParameterException localInvalidParameterException) {
			localInvalidParameterException.printStackTrace();
		}
	}

	@Override
	public final void read(final PacketReader reader) {
	}

	@Override
	public final String toString() {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("PCS_DeleteFriendReq [seq_id=").append(this.seqId).append(", operator_id=")
				.append(this.operatorId).append(", friend_id=").append(this.friendId).append("]");
		return localStringBuilder.toString();
	}
}
