/*
 * Decodes the publish-cookbook reply: seqId, a status byte, and the id given to the new cookbook.
 * write does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 发布食谱返回包
 * 
 */
public final class PublishCookbookRes implements Packet {
	
	/** 序列号  */
    public int seqId;
    /** 状态码  */
    public int statusCode;
    /** 食谱ID  */
    public int cookId;
    
	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The order is fixed by the sender. A short packet prints the exception and leaves the
			// remaining fields 0.
			seqId = (int)reader.readInt();
			statusCode = reader.readByte();
			cookId = (int)reader.readInt();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PublishCookbookRes [seq_id=" + seqId + ", status_code="
				+ statusCode + ", cook_id=" + cookId + "]";
	}

}
