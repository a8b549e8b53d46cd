/*
 * Decodes the reply to a verification handling request: seqId, uid and a status byte. write does
 * nothing, because the class is only ever read.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 验证消息处理返回
 * 
 */
public final class ProcessVerifyRes implements Packet {
	/** 序列号 */
    public int seqId;
    /** 用户的uid */
    public int uid;
    /** 状态码 */
    public int statusCode;
    
	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The fields must be read in the sender's order. If the packet ends early, the
			// exception is printed and the fields not yet read stay 0.
			seqId = (int)reader.readInt();
			uid = (int)reader.readInt();
			statusCode = reader.readByte();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_ProcessVerifyRes [seq_id=" + seqId + ", uid=" + uid
				+ ", status_code=" + statusCode + "]";
	}
	
}
