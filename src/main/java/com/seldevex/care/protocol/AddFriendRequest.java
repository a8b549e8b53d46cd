/*
 * Outgoing add-friend request. It is written as a fixed leading int, the sequence id, sender uid,
 * target uid and an attached message string. The sequence id comes from
 * MyApplication.nextSequence() and is fixed when the object is built; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public final class AddFriendRequest implements Packet {
	public AddFriendRequest() {
		this.seqId = MyApplication.nextSequence();
	}
	
	public int seqId;
	public int uid;
	public int toUid;
	public String attachMessage;
	@Override
	public final void write(PacketWriter writer) {
		try {
			// This call order is the wire layout; reordering it changes what the other side
			// decodes.
			writer.writeInt(773L)
			.writeInt(seqId)
			.writeInt(uid)
			.writeInt(toUid)
			.writeString(attachMessage);
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {}
	
	@Override
	public final String toString() {
		return "PCS_AddFriendReq [" +
				"seq_id=" + seqId + 
				", uid=" + uid +
				", to_uid=" + toUid +
				", strAttachMsg=" + attachMessage +
				"]";
	}

}
