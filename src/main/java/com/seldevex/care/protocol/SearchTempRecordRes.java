/*
 * Decodes a temperature record search reply: seq_id, a status byte, kid_name, class_name, then a
 * list of SearchTempResult entries. It mirrors the pickup record reply and differs only in the
 * element class passed to readList.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * SearchTempRecordRes - 搜索体温信息
 */

public final class SearchTempRecordRes implements Packet {

	public int seq_id;
	public int status_code; 		/* 状态码 */
	public String kid_name;			/* 幼儿名称 */
	public String class_name;		/* 班级名称 */
	public ArrayList uinfos;		/* 搜索到的体温信息, PCS_SearchTempResult */
	
	public SearchTempRecordRes() {
		uinfos = new ArrayList();
	}

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			seq_id = (int) pr.readInt();
			// status_code is one byte, followed directly by the two strings.
			status_code = pr.readByte();
			kid_name = pr.readString();
			class_name = pr.readString();
			// Each SearchTempResult consumes a timestamp int, a temperature int and a remark
			// string, so any drift in that layout corrupts the later entries.
			uinfos = pr.readList(SearchTempResult.class);
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public final String toString() {
		return "PCS_SearchTempRecordRes [seq_id=" + seq_id + ", status_code=" + status_code + ", kid_name=" + kid_name
				+ ", class_name=" + class_name + ", uinfos=" + uinfos + "]";
	}
};
