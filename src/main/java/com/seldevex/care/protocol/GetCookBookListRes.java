/*
 * Decodes a cookbook list reply: int sequence id, one-byte status, then a list whose elements are
 * NewsListItem. write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

public final class GetCookBookListRes implements Packet {

	public int seqId;
	public int statusCode;
	/**
	 * Stays the initial empty list if readList is not reached or throws, so callers never see null
	 * from a failed read.
	 */
	public ArrayList uinfos = new ArrayList();

	@Override
	public void write(PacketWriter out) {
	}

	@Override
	public void read(PacketReader reader) {
		try {
			seqId = (int) reader.readInt();
			statusCode = reader.readByte();
			// The elements are NewsListItem, not CookBookRecord; detail records arrive only in
			// GetCookbookDetailRes.
			uinfos = reader.readList(NewsListItem.class);
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetCookBookListRes [seq_id=" + seqId + ", status_code=" + statusCode + ", uinfos=" + uinfos + "]";
	}
}
