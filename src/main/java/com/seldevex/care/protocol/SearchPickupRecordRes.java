/*
 * Decodes a pickup record search reply: seq_id, a status byte, the child's name and the class name
 * as strings, then a list of SearchPickupResult records. All steps read from the same reader in
 * turn, so both strings are consumed before the list begins.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * SearchPickupRecordRes - 搜索接送记录
 */

public final class SearchPickupRecordRes implements Packet {

	public int seq_id;
	public int status_code; 		/* 状态码 */
	public String kid_name;			/* 幼儿名称 */
	public String class_name;		/* 班级名称 */
	public ArrayList uinfos;		/* 搜索接送信息, PCS_SearchPickupResult */
	
	public SearchPickupRecordRes() {
		uinfos = new ArrayList();
	}

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		// If any read fails, the exception is printed and read returns. Fields after the failing
		// one keep their prior values, and on a fresh instance uinfos stays the constructor's
		// empty list.
		try {
			seq_id = (int) pr.readInt();
			status_code = pr.readByte();
			kid_name = pr.readString();
			class_name = pr.readString();
			uinfos = pr.readList(SearchPickupResult.class);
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
		return "PCS_SearchPickupRecordRes [seq_id=" + seq_id + ", status_code=" + status_code + ", kid_name=" + kid_name
				+ ", class_name=" + class_name + ", uinfos=" + uinfos + "]";
	}
};
