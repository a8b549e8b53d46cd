/*
 * Outgoing feedback message: a fixed leading int, the sequence id assigned at construction, the
 * user id and the feedback text, in that order. Parameter and encoding errors are printed and
 * swallowed; read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public final class FeedbackRequest implements Packet{

	public FeedbackRequest() {
		this.seqId = MyApplication.nextSequence();
	}
	
	/**
	 * Declared long, yet it goes through the same writeInt call as the int fields.
	 */
	public long seqId;
	public int uid;
	public String feedback;
	
	@Override
	public final void write(PacketWriter writer) {
		try {
			writer.writeInt(11268L)
			.writeInt(seqId)
			.writeInt(uid)
			.writeString(feedback);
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
		return "PCS_FeedbackReq ["
				+ "seq_id=" + seqId 
				+ ", uid=" + uid
				+ ", feedback=" + feedback
				+ "]";
	}

}
