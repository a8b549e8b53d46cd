/*
 * Outgoing password-change request: a fixed leading int, the sequence id taken at construction,
 * the operator id, then the old and new password strings. toString shows each password as *** when
 * it is set, so logging the object does not reveal them.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public final class EditPasswordRequest implements Packet {
	public EditPasswordRequest() {
		this.seqId = MyApplication.nextSequence();
	}
	
	public long seqId;
	public int operatorId;
	public String oldPassword;
	public String newPassword;

	@Override
	public final void write(PacketWriter writer) {
		// On a writer error the exception is printed and write returns normally, leaving whatever
		// was already written in the writer.
		try {
			writer.writeInt(11012L)
			.writeInt(seqId)
			.writeInt(operatorId)
			.writeString(oldPassword)
			.writeString(newPassword);
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {}

	@Override
	public final String toString() {
		return "PCS_EditPasswordReq ["
				+ "seq_id=" + seqId
				+ ", operator_id=" + operatorId
				+ ", old_password=" + (oldPassword == null ? "null" : "***")
				+ ", new_password=" + (newPassword == null ? "null" : "***")
				+ "]";
	}
}
