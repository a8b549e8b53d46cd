/*
 * Holds one user entry (id, name, avatar string and class id) decoded from a PacketReader in that
 * fixed order. It is also Serializable, and its write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class BasicUserInfoWithClass implements Packet, Serializable {

	public int uid;
	public String uname;
	public String avatar;
	public int classId;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// The four reads must follow the wire order, since each one consumes the bytes after the
		// previous one.
		try {
			this.uid = (int) reader.readInt();
			this.uname = reader.readString();
			this.avatar = reader.readString();
			this.classId = (int) reader.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// The labels use the wire-style names (class_id), not the Java field names.
		return "PCS_GetFriendListRes::BasicUserInfoWithClass [uid=" + uid + ", uname=" + uname + ", avatar=" + avatar + ", class_id=" + classId
				+ "]";
	}
}
