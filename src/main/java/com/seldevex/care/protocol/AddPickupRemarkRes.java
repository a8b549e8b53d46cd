/*
 * Decodes the reply to an add-pickup-remark request: read takes seq_id as an int, then a one-byte
 * status code. write sends nothing because this packet is only received.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

/**
 * AddPickupRemarkRes - 添加备注
 */

public final class AddPickupRemarkRes implements Packet {

	public int seq_id;
	public int status_code; /* 状态码 */

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			seq_id = (int) pr.readInt();
			// The status arrives as a single byte directly after seq_id.
			status_code = pr.readByte();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		}
	}

	public final String toString() {
		return "PCS_AddPickupRemarkRes [seq_id=" + seq_id + ", status_code=" + status_code + "]";
	}
};
