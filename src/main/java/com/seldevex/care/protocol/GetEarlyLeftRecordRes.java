/*
 * Decodes an early-leave record reply: int sequence id, one-byte status, then a list of
 * EarlyLeftRecord entries, each read by EarlyLeftRecord.read. write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

public final class GetEarlyLeftRecordRes implements Packet {

	public int seqId;
	public int statusCode;
	/**
	 * Keeps its initial empty list if readList is not reached or throws.
	 */
	public ArrayList uinfos = new ArrayList();

	@Override
	public void write(PacketWriter out) {
	}

	@Override
	public void read(PacketReader reader) {
		try {
			seqId = (int) reader.readInt();
			statusCode = (int) reader.readByte();
			// An element cut short by missing data is still returned half-filled, because
			// EarlyLeftRecord.read catches its own exceptions.
			uinfos = reader.readList(EarlyLeftRecord.class);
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
		return "PCS_GetEarlyLeftRecordRes [seq_id=" + seqId + ", status_code=" + statusCode + ", uinfos=" + uinfos + "]";
	}
}
