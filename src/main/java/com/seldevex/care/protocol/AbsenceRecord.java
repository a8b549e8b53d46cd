/*
 * One absence entry decoded from a reply: a kid id followed by the kid's name and a remark, read
 * in that order. GetAbsenceRecordResponse asks readList to build its elements from this class;
 * write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class AbsenceRecord implements Packet, Serializable {
	public AbsenceRecord() {}
	
	public int kidId;
	public String kidName;
	public String remark;

	@Override
	public final void write(PacketWriter writer) {}

	@Override
	public final void read(PacketReader reader) {
		// On a short stream or an undecodable string, the error is printed and the fields not yet
		// read keep their defaults.
		try {
			kidId = (int) reader.readInt();
			kidName = reader.readString();
			remark = reader.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetAbsenceRecordRes::AbsenceRecord ["
				+ "kid_id=" + kidId
				+ ", kid_name=" + kidName
				+ ", remark=" + remark
				+ "]";
	}
}
