/*
 * Builds a request that carries a list of nested packets. write emits the fixed int 7941, uid,
 * seq_id, an element count, then each element's own write output. Unlike the other requests here,
 * uid comes before seq_id.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * SendValidateMessageReq - 提交请求
 */

public final class SendValidateMessageReq implements Packet {
	
	public int uid;
	public int seq_id;
	public ArrayList validateMessages;
	
	public SendValidateMessageReq() {
		seq_id = MyApplication.nextSequence();
		validateMessages = new ArrayList();
	}
	
	@Override
	public final void write(PacketWriter pw) {
		PacketWriter writer = pw.writeInt(7941).writeInt(uid).writeInt(seq_id);
		if (validateMessages != null && !validateMessages.isEmpty()) {
			// The count precedes the elements, and a null or empty list writes a count of 0 and
			// nothing else.
			writer.writeInt(validateMessages.size());
			Packet p;
			// The loop's update clause writes p after the body fetches it, so each element is
			// written once, in list order.
			for (ListIterator i = validateMessages.listIterator(); i.hasNext(); p.write(writer)) {
				p = (Packet) i.next();
			}
		} else {
			writer.writeInt(0L);
		}
	}

	@Override
	public final void read(PacketReader pr) {
	}

	public final String toString() {
		return "PCS_SendValidateMessageReq [uid=" + uid + ", seq_id=" + seq_id + ", ValidataMessage=" + validateMessages.toString() + "]";
	}
};
