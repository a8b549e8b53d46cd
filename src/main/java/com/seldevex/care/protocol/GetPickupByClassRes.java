/*
 * Decodes an int sequence number, a one-byte status and a list of PickupRecord entries, in that
 * order; write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

public final class GetPickupByClassRes implements Packet {
	public int seqId;
	public int statusCode;
	/**
	 * Empty until read; not replaced if decoding fails before readList returns.
	 */
	public ArrayList uinfos = new ArrayList();

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.seqId = (int) rd.readInt();
			this.statusCode = rd.readByte();
			this.uinfos = rd.readList(PickupRecord.class);
		} catch (NotEnoughDataException e) {
			// Each failure only prints its trace; read returns normally, possibly with some fields
			// unread.
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_GetPickupByClassRes [seq_id=" + this.seqId + ", status_code=" + this.statusCode + ", uinfos=" + this.uinfos + "]";
	}
}
