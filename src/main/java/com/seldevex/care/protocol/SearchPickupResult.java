/*
 * Holds one pickup record within a pickup search reply. read fills it in the order timestamp int,
 * parent string, type byte. It has no seq_id or status, and write is empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/* 搜索接送类、存放接送记录 */
/**
 * SearchPickupResult - 搜索接送信息
 */

public class SearchPickupResult implements Packet, Serializable {

	public int timestamp; 	/* 时间戳 */
	public String parent; 	/* 家长 */
	public int type; 		/* 类型 */

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		// Entries are read back to back from one reader, so any change in this order shifts every
		// later entry in the list.
		try {
			timestamp = (int) pr.readInt();
			parent = pr.readString();
			type = pr.readByte();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_SearchPickupRecordRes::SearchPickupResult [timestamp=" + timestamp + ", parent=" + parent
				+ ", type=" + type + "]";
	}
};
