package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Groups absence records under one classId.
 */
public class TempAbsenceByClass implements Packet, Serializable {
	public int classId;
	public ArrayList records = new ArrayList();

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.classId = (int) rd.readInt();
			// If this throws, the exception is passed on to the caller. records keeps its empty list while
			// classId may already be set.
			this.records = rd.readList(TempAbsenceRecord.class);
		} catch (NotEnoughDataException e) {
			throw new IllegalStateException(e);
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return "PCS_GetTempAbsenceRes::TempAbsenceByClass [class_id=" + this.classId + ", vecRecord=" + this.records + "]";
	}
}
