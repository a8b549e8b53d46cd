/*
 * Decodes a user's uid, name and avatar path as an entry of the list read by UserBaseInfoRsp; read
 * takes the three fields in order and write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * 用户基本信息: uid, 名字, 头像
 */
public class UserBaseInfo implements Packet {
	/** 用户UID */
	public int uid;
	/** 名字 */
	public String uname;
	/** 头像路径 */
	public String avatar;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Read order uid, uname, avatar must match the peer.
		try {
			this.uid = (int) reader.readInt();
			// If a short read or an encoding failure stops the strings, uname and avatar keep
			// their earlier values, null on a fresh object.
			this.uname = reader.readString();
			this.avatar = reader.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "UserBaseInfo [uid=" + uid + ", uname=" + uname + ", avatar=" + avatar + "]";
	}
}
