/*
 * Decodes the publish-notice reply into seqId, a status byte and the new notice id. write does
 * nothing, because the class is only read.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 发布通知响应
 * 
 */
public final class PublishNoticeRes implements Packet {
	
	/** 序列号 */
    public int seqId;
    /** 状态码 */
    public int statusCode;
    /** 通知ID */
    public int noticeId;

	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The read order is fixed by the sender. If data runs out, the exception is printed
			// and the remaining fields stay 0.
			seqId = (int)reader.readInt();
			statusCode = reader.readByte();
			noticeId = (int)reader.readInt();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PublishNoticeRes [seq_id=" + seqId + ", status_code="
				+ statusCode + ", notice_id=" + noticeId + "]";
	}
	
}
