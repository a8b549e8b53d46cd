/*
 * Decodes an int sequence number, a one-byte status and a list of NewsListItem entries, in that
 * order; write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

public final class GetMyNoticeListRes implements Packet {
	public int seqId;
	public int statusCode;
	/**
	 * Empty until read, and stays empty if decoding stops before readList returns.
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
			this.uinfos = rd.readList(NewsListItem.class);
		} catch (NotEnoughDataException e) {
			// Each caught failure only prints its trace, so read returns normally with whatever
			// was decoded so far.
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_GetMyNoticeListRes [seq_id=" + this.seqId + ", status_code="
				+ this.statusCode + ", uinfos=" + this.uinfos + "]";
	}
}
