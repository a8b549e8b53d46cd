/*
 * Decodes one absence entry of two strings, kid name then remark; TempAbsenceByClass reads its
 * records list with this class, and write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class TempAbsenceRecord implements Packet, Serializable {
	public String kidName;
	public String remark;

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.kidName = rd.readString();
			this.remark = rd.readString();
		} catch (NotEnoughDataException e) {
			// Unlike TempAbsenceByClass, which rethrows as IllegalStateException, failures here
			// are only printed and read returns.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetTempAbsenceRes::TempAbsenceRecord [kid_name=" + this.kidName + ", remark=" + this.remark + "]";
	}
}
