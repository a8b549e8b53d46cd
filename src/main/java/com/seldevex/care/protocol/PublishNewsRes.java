/*
 * Decodes the publish-news reply: seqId, a status byte, and the new news id. write does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 	发布新闻返回
 * 
 */
public final class PublishNewsRes implements Packet {
	
	/** 序列号 */
    public int seqId;
    /** 状态码 */
    public int statusCode;
    /** 新闻ID */
    public int newsId;
	
	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The fields are read in the sender's order. On a short packet the exception is
			// printed and the unread fields stay 0.
			seqId = (int)reader.readInt();
			statusCode = reader.readByte();
			newsId = (int)reader.readInt();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PublishNewsRes [seq_id=" + seqId + ", status_code="
				+ statusCode + ", news_id=" + newsId + "]";
	}

}
