/*
 * Decodes the publish-homework reply: seqId, a status byte, then the new homework id. write is
 * empty, because the class is only read.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 发布家庭作业返回
 * 
 */
public final class PublishHomeworkRes implements Packet {
	
    /**
     * Matches the seqId of the request this reply answers.
     */
    public int seqId;
    public int statusCode;
    public int homeworkId;

	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The read order is fixed. A short packet prints the exception and leaves the
			// remaining fields 0.
			seqId = (int)reader.readInt();
			statusCode = reader.readByte();
			homeworkId = (int)reader.readInt();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}
	@Override
	public final String toString() {
		return "PCS_PublishHomeworkRes [seq_id=" + seqId + ", status_code="
				+ statusCode + ", homework_id=" + homeworkId + "]";
	}

	
}
