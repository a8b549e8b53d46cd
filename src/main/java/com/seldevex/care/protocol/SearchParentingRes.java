/*
 * Decodes a parenting search reply: seq_id, a status byte, and a list of NewsListItem entries.
 * uinfos is an empty list from construction until read replaces it.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.util.ArrayList;

/**
 * SearchParentingRes - 搜索育儿百科
 */

public final class SearchParentingRes implements Packet {

	public int seq_id;
	public int status_code; 		/* 状态码 */
	/**
	 * This is a raw ArrayList, so callers cast its entries to NewsListItem.
	 */
	public ArrayList uinfos;		/* 用户信息, NewsListItem */
	
	public SearchParentingRes() {
		uinfos = new ArrayList();
	}

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			// Reads must follow the sender's byte order. seq_id leads here, before the status
			// byte, unlike the cookie refresh reply.
			seq_id = (int) pr.readInt();
			status_code = pr.readByte();
			uinfos = pr.readList(NewsListItem.class);
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public final String toString() {
		return "PCS_SearchParentingRes [seq_id=" + seq_id + ", status_code=" + status_code + ", uinfos=" + uinfos
				+ "]";
	}
};
