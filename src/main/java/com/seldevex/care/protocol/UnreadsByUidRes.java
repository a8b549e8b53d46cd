/*
 * Holds the reply with per-contact unread counts: read takes seqId, a status code and a list of
 * UnreadsInfo entries from the reader in that order, and write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

/**
 * 按联系人的未读消息统计
 */
public final class UnreadsByUidRes implements Packet {
	/** 序列号 */
	public int seqId;
	/** 状态码, 0 为成功 */
	public int statusCode;
	/** 每个联系人的未读统计, UnreadsInfo */
	public ArrayList uinfos = new ArrayList();

	@Override
	public final void write(PacketWriter writer) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Wire order: seqId, statusCode, uinfos. A short read is printed; later fields keep their values.
		try {
			// readInt's result is narrowed to int by the cast.
			seqId = (int) reader.readInt();
			statusCode = reader.readByte();
			// readList creates the UnreadsInfo entries by class, hence the instantiation and
			// access catches; uinfos starts as an empty list, so a failure before this point
			// leaves it empty rather than null.
			uinfos = reader.readList(UnreadsInfo.class);
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		} catch (InstantiationException ie) {
			ie.printStackTrace();
		} catch (IllegalAccessException ia) {
			ia.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_UnreadsByUidRes [seq_id=" + seqId + ", status_code=" + statusCode + ", uinfos=" + uinfos + "]";
	}
}
