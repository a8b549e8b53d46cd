/*
 * Decodes a course search reply into seq_id, a one-byte status_code and a list of NewsListItem
 * elements read by the reader's readList. write is empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.util.ArrayList;

/**
 * SearchCourseRes - 搜索课程
 */

public final class SearchCourseRes implements Packet {

	public int seq_id;
	public int status_code; 	/* 状态码 */
	public ArrayList uinfos;	/* 用户信息, PCS_NewsListItem */
	
	public SearchCourseRes() {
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
			// The element class given to readList decides how each entry is parsed, and a wrong
			// class would misread every following byte. Failures are printed and leave the earlier
			// fields set.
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
		return "PCS_SearchCourseRes [seq_id=" + seq_id + ", status_code=" + status_code + ", uinfos=" + uinfos
				+ "]";
	}
};
