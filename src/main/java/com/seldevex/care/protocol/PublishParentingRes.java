/*
 * Decodes the publish-parenting reply: seqId, a status byte, then the id given to the new entry.
 * write does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 *  发布育儿宝典返回包
 * 
 */
public final class PublishParentingRes implements Packet {
	
	/** 序列号 */
    public int seqId;
    /** 状态码 */
    public int statusCode;
    /** 育儿宝典id */
    public int infoId;

	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The fields must be read in this order. On a short packet the exception is printed
			// and the fields not yet read keep 0.
			seqId = (int)reader.readInt();
			statusCode = reader.readByte();
			infoId = (int)reader.readInt();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PublishParentingRes [seq_id=" + seqId + ", status_code="
				+ statusCode + ", info_id=" + infoId + "]";
	}
	
}
