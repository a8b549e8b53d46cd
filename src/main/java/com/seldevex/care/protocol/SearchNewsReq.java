/*
 * Builds a news search request. The constructor takes the next sequence number, and write sends
 * the fixed int 1543, seq_id, uid and key. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * SearchNewsReq - 搜索新闻
 */

public final class SearchNewsReq implements Packet {

	public int seq_id;
	public int uid; 	/* uid */
	public String key; 	/* 关键字 */

	public SearchNewsReq() {
		seq_id = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter pw) {
		try {
			// Encoding errors from writeString on key are printed and swallowed, so write returns
			// normally.
			pw.writeInt(1543).writeInt(seq_id).writeInt(uid).writeString(key);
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
		return "PCS_SearchNewsReq [seq_id=" + seq_id + ", uid=" + uid + ", key=" + key + "]";
	}
};
