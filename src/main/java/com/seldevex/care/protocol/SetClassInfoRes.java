/*
 * Decodes the reply to a set-class-info request: seq_id as an int, then a one-byte status code.
 * write is empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

/**
 * SetClassInfoRes - 设置班级动态信息
 */

public final class SetClassInfoRes implements Packet {

	public int seq_id;
	public int status_code;	 /* 状态码 */

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			seq_id = (int) pr.readInt();
			status_code = pr.readByte();
		} catch (NotEnoughDataException e) {
			// If data runs out, the trace is printed and status_code keeps its prior value.
			e.printStackTrace();
		}
	}

	public final String toString() {
		return "PCS_SetClassInfoRes [seq_id=" + seq_id + ", status_code=" + status_code
				+ "]";
	}
};
