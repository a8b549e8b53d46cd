/*
 * Per-class body-temperature counts read as five consecutive ints: class id, total, number with a
 * record, low fever and high fever. GetBodyTempStatResponse builds its list elements from this
 * class, and write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;

public class TempStat implements Packet, Serializable {
	public TempStat() {}
	
	public int classId;
	public int total;
	public int hasRecord;
	public int lowFever;
	public int highFever;

	@Override
	public final void write(PacketWriter writer) {}

	@Override
	public final void read(PacketReader reader) {
		// Wire order is fixed here. If the stream ends early, the error is printed and the
		// remaining counts stay zero.
		try {
			classId = (int) reader.readInt();
			total = (int) reader.readInt();
			hasRecord = (int) reader.readInt();
			lowFever = (int) reader.readInt();
			highFever = (int) reader.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetBodyTempStatRes::TempStat ["
				+ "class_id=" + classId
				+ ", uTotal=" + total
				+ ", uHasRecord=" + hasRecord
				+ ", uLowFever=" + lowFever
				+ ", uHighFever=" + highFever
				+ "]";
	}

}
