/*
 * Decodes a notice search reply: seq_id first, then one status byte, then the NewsListItem list.
 * Only read does work; write is empty because the packet is only received.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.util.ArrayList;

/**
 * SearchNoticeRes - 搜索通知
 */

public final class SearchNoticeRes implements Packet {

	public int seq_id;
	public int status_code; 		/* 状态码 */
	public ArrayList uinfos;		/* 用户信息, NewsListItem */
	
	public SearchNoticeRes() {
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
			// Exceptions from readList building its elements are caught along with the data errors
			// and are only printed.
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
		return "PCS_SearchNoticeRes [seq_id=" + seq_id + ", status_code=" + status_code + ", uinfos=" + uinfos
				+ "]";
	}
};
