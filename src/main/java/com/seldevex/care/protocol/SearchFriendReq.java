/*
 * Builds a friend search request. Unlike the other search requests, it carries kg_id as an extra
 * int between uid and the key. The constructor assigns seq_id from the shared sequence.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * SearchFriendReq - 搜索好友
 */

public final class SearchFriendReq implements Packet {

	public int seq_id;
	public int uid;
	/**
	 * kg_id stays 0 if the caller never sets it.
	 */
	public int kg_id;
	public String key;	/* 关键字 */

	public SearchFriendReq() {
		seq_id = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter pw) {
		try {
			// Wire order is the fixed int 20231, seq_id, uid, kg_id, then key as a string.
			pw.writeInt(20231).writeInt(seq_id).writeInt(uid).writeInt(kg_id).writeString(key);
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
		return "PCS_SearchFriendReq [seq_id=" + seq_id + ", uid=" + uid + ", kg_id=" + kg_id + ", key=" + key + "]";
	}
};
