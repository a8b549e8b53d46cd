/*
 * Per-class attendance counts read as four consecutive ints: class id, total, signed in and left.
 * GetAtSchoolStatResponse builds its list elements from this class; write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;

public class AtSchoolStat implements Packet, Serializable {
	public AtSchoolStat() {}
	
	public int classId;
	public int total;
	public int signIn;
	public int left;

	@Override
	public final void write(PacketWriter writer) {}

	@Override
	public final void read(PacketReader reader) {
		// Fields must be read in wire order. On a short stream the error is printed and the
		// remaining counts stay zero.
		try {
			classId = (int)reader.readInt();
			total = (int) reader.readInt();
			signIn = (int) reader.readInt();
			left = (int) reader.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "AtSchoolStat ["
				+ "class_id=" + classId
				+ ", uTotal=" + total
				+ ", uSignIn=" + signIn
				+ ", uLeft=" + left
				+ "]";
	}
	
}
