/*
 * Builds a notice search request. write sends the fixed int 3079, then seq_id, uid and key, where
 * seq_id was drawn from the shared sequence at construction.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * SearchNoticeReq - 搜索通知
 */

public final class SearchNoticeReq implements Packet {

	public int seq_id;
	/**
	 * uid and key default to 0 and null until the caller sets them, and they are sent as they are.
	 */
	public int uid; 	/* uid */
	public String key; 	/* 关键字 */

	public SearchNoticeReq() {
		seq_id = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter pw) {
		try {
			pw.writeInt(3079).writeInt(seq_id).writeInt(uid).writeString(key);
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
		return "PCS_SearchNoticeReq [seq_id=" + seq_id + ", uid=" + uid + ", key=" + key + "]";
	}
};
