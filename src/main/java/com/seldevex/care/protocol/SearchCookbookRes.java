/*
 * Decodes a cookbook search reply: seq_id, a status byte, then a list whose elements are read as
 * NewsListItem. The constructor starts uinfos as an empty list, so it is not null before read.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.util.ArrayList;

/**
 * SearchCookbookRes - 搜索食谱
 */

public final class SearchCookbookRes implements Packet {

	public int seq_id;
	public int status_code; 		/* 状态码 */
	public ArrayList uinfos;		/* 用户信息, PCS_NewsListItem */
	
	public SearchCookbookRes() {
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
			// readList replaces the initial list. If an earlier read fails, uinfos stays the empty
			// list from the constructor.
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
		return "PCS_SearchCookbookRes [seq_id=" + seq_id + ", status_code=" + status_code + ", uinfos=" + uinfos
				+ "]";
	}
};
