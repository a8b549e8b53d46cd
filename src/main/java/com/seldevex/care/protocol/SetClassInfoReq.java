/*
 * Builds a request that sets a class's banner and slogan. The constructor draws seq_id, and write
 * emits the fixed int 16391, seq_id, uid, banner and slogan.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * SetClassInfoReq - 设置班级动态信息
 */

public final class SetClassInfoReq implements Packet {

	public int seq_id;
	public int uid; 		/* uid */
	public String banner;	/* 横幅 */
	public String slogan;	/* 口号 */

	public SetClassInfoReq() {
		seq_id = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter pw) {
		try {
			// banner is written before slogan. The two strings sit next to each other, so swapping
			// these calls would swap the values on the receiving side.
			pw.writeInt(16391).writeInt(seq_id).writeInt(uid).writeString(banner).writeString(slogan);
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader pr) {
	}

	public final String toString() {
		return "PCS_SetClassInfoReq [seq_id=" + seq_id + ", uid=" + uid + ", banner=" + banner + ", slogan=" + slogan
				+ "]";
	}
};
