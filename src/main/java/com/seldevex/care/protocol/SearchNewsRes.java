/*
 * Decodes a news search reply: seq_id, a status byte, then the NewsListItem list read through
 * readList. The constructor's empty list stands until read assigns the list that readList returns.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.util.ArrayList;

/**
 * SearchNewsRes - 搜索新闻
 */

public final class SearchNewsRes implements Packet {

	public int seq_id;
	public int status_code; 	/* 状态码 */
	public ArrayList uinfos;	/* 用户信息, NewsListItem */
	
	public SearchNewsRes() {
		uinfos = new ArrayList();
	}

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			seq_id = (int) pr.readInt();
			status_code = pr.readByte();
			// readList assigns a new list rather than appending, so any prior contents of uinfos
			// are dropped.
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
		return "PCS_SearchNewsRes [seq_id=" + seq_id + ", status_code=" + status_code + ", uinfos=" + uinfos + "]";
	}
};
