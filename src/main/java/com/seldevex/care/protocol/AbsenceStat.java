/*
 * Per-class absence counts decoded as three consecutive ints: class id, total and absent. It is
 * the element class of GetAbsenceStatResponse's list, and write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;

/**
 * 缺勤概况
 */
public class AbsenceStat implements Packet, Serializable {
	public AbsenceStat() {}
	
	public int classId;
	public int total;
	public int absence;

	@Override
	public final void write(PacketWriter writer) {}

	@Override
	public final void read(PacketReader reader) {
		// If the stream ends early, the missing field and those after it stay zero.
		try {
			classId = (int)reader.readInt();
			total = (int) reader.readInt();
			absence = (int) reader.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetAbsenceStatRes::AbsenceStat ["
				+ "class_id=" + classId
				+ ", uTotal=" + total
				+ ", uAbsence=" + absence
				+ "]";
	}
	
}
