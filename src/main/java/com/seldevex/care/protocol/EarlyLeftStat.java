/*
 * Decodes a per-class count triple from a PacketReader: class id, a total and an early-leave
 * count, each an int narrowed by cast. write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;

public class EarlyLeftStat implements Packet, Serializable {

	public int classId;
	public int total;
	public int earlyLeft;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Only NotEnoughDataException is caught, since no strings are read here; a short buffer
		// leaves the later counts at 0.
		try {
			this.classId = (int) reader.readInt();
			this.total = (int) reader.readInt();
			this.earlyLeft = (int) reader.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetEarlyLeftStatRes::EarlyLeftStat [class_id=" + classId + ", uTotal=" + total + ", uEarlyLeft=" + earlyLeft + "]";
	}
}
