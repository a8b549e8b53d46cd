/*
 * Builds a temperature record search request. write sends the fixed int 17415, seq_id, uid,
 * timestamp and key. Its layout matches the pickup record search request apart from the leading
 * int.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * SearchTempRecordReq - 搜索体温信息
 */

public final class SearchTempRecordReq implements Packet {

	public int seq_id;
	public int uid;			/* uid */
	/**
	 * timestamp is sent as an int between uid and key.
	 */
	public int timestamp;	/* 时间戳 */
	public String key;		/* 关键字 */

	public SearchTempRecordReq() {
		// seq_id comes from MyApplication's shared counter at construction.
		seq_id = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter pw) {
		try {
			pw.writeInt(17415).writeInt(seq_id).writeInt(uid).writeInt(timestamp).writeString(key);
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
		return "PCS_SearchTempRecordReq [seq_id=" + seq_id + ", uid=" + uid + ", timestamp=" + timestamp + ", key="
				+ key + "]";
	}
};
