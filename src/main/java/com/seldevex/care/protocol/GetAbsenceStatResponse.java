/*
 * Decodes the absence-count reply: an int sequence id, a one-byte status code, then a list of
 * AbsenceStat elements built by readList. The list starts empty and is replaced only when readList
 * returns.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

public final class GetAbsenceStatResponse implements Packet {
	public GetAbsenceStatResponse() {}
	
	public int seqId;
	public int statusCode;
	public ArrayList stats = new ArrayList();
	
	@Override
	public final void write(PacketWriter writer) {}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void read(PacketReader reader) {
		// Each of the three caught errors is printed and swallowed; fields not yet reached keep
		// their earlier values.
		try {
			seqId = (int) reader.readInt();
			statusCode = reader.readByte();
			stats = reader.readList(AbsenceStat.class);
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_GetAbsenceStatRes ["
				+ "seq_id=" + seqId
				+ ", status_code=" + statusCode
				+ ", uinfos=" + stats
				+ "]";
	}

}
