/*
 * Builds a parenting search request. seq_id comes from the shared sequence when the object is
 * constructed, and write emits the fixed int 15879, seq_id, uid and key. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * SearchParentingReq - 搜索育儿百科
 */

public final class SearchParentingReq implements Packet {

	public int seq_id;
	public int uid; 	/* uid */
	public String key; 	/* 关键字 */

	public SearchParentingReq() {
		seq_id = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter pw) {
		try {
			// Each writer call returns the writer, so the fields go out back to back in exactly
			// this order.
			pw.writeInt(15879).writeInt(seq_id).writeInt(uid).writeString(key);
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
		return "PCS_SearchParentingReq [seq_id=" + seq_id + ", uid=" + uid + ", key=" + key + "]";
	}
};
