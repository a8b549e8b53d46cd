/*
 * Decodes a homework search reply in the order seq_id int, status byte, then a list of
 * NewsListItem. The reply has no other fields, and write sends nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.util.ArrayList;

/**
 * SearchHomeworkRes - 搜索作业
 */

public final class SearchHomeworkRes implements Packet {

	public int seq_id;
	public int status_code; 		/* 状态码 */
	public ArrayList uinfos;		/* 用户信息, NewsListItem */
	
	public SearchHomeworkRes() {
		// Starting with an empty list means toString and callers see an empty list rather than
		// null if read fails before the list.
		uinfos = new ArrayList();
	}

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			seq_id = (int) pr.readInt();
			// The status byte is stored widened into an int.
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
		return "PCS_SearchHomeworkRes [seq_id=" + seq_id + ", status_code=" + status_code + ", uinfos=" + uinfos
				+ "]";
	}
};
