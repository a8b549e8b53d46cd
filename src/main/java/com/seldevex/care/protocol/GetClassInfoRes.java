/*
 * Decodes a reply of int sequence id, one-byte status and a list of ClassInfo entries. Each entry
 * decodes itself through ClassInfo.read, and write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

/**
 * 获取指定的班级信息的响应：班级id，名称，幼儿园id，口号，横幅等
 * 
 */
public final class GetClassInfoRes implements Packet {

	public int seqId;
	public int statusCode;
	/**
	 * Starts as an empty list and keeps it if decoding fails before or inside readList, because
	 * the assignment only runs when readList returns.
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
			// readList is given the element class; its InstantiationException and
			// IllegalAccessException are caught below with the other read errors.
			uinfos = reader.readList(ClassInfo.class);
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
		return "PCS_GetClassInfoRes [seq_id=" + seqId + ", status_code=" + statusCode + ", uinfos=" + uinfos + "]";
	}
}
