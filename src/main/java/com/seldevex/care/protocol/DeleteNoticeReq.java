/*
 * Builds an outgoing request naming a uid and a noticeId, numbered at construction from
 * MyApplication. write sends a fixed leading integer followed by the three fields. read is empty,
 * so this type is never parsed.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class DeleteNoticeReq implements Packet {
	public int seqId = 0;
	public int uid = 0;
	public int noticeId = 0;

	public DeleteNoticeReq() {
		// Callers set only uid and noticeId afterwards, because seqId is fixed here.
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(final PacketWriter paramPacketWriter) {
		// Fields are written as 2823, seqId, uid, noticeId. An InvalidParameterException is
		// printed and swallowed, so write returns normally.
		try {
			paramPacketWriter.writeInt(2823L).writeInt(seqId).writeInt(uid)
					.writeInt(noticeId);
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
		localStringBuilder.append("PCS_DeleteNoticeReq [seq_id=").append(this.seqId).append(", uid=").append(this.uid)
				.append(", notice_id=").append(this.noticeId).append("]");
		return localStringBuilder.toString();
	}
}
