/*
 * Decodes the publish-course reply into seqId, a status byte and the new course id. write does
 * nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 发布精品课程返回
 * 
 */
public final class PublishCourseRes implements Packet {
	
    /**
     * Echoes the request's sequence number, so the reply can be paired with it.
     */
    public int seqId;
    public int statusCode;
    /**
     * Read last, as an int, after the status byte.
     */
    public int courseId;

	
	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// If the packet ends early, the exception is printed and any field not yet read stays
			// 0.
			seqId = (int)reader.readInt();
			statusCode = reader.readByte();
			courseId = (int)reader.readInt();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PublishCourseRes [seq_id=" + seqId + ", status_code="
				+ statusCode + ", course_id=" + courseId + "]";
	}

	
}
