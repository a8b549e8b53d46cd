/*
 * Encodes a course detail query as a fixed leading int, sequence id, uid and courseId, each
 * written with writeInt. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 获取指定的课程明细
 *
 */
public final class GetCourseDetailReq implements Packet {

	/**
	 * Assigned from MyApplication.nextSequence() at construction, so every instance carries its
	 * own value.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int courseId;// 这是指定课程的id

	@Override
	public void write(PacketWriter out) {
		// This leading constant differs from the cookbook detail request, even though the body
		// layout is the same.
		out.writeInt(6407).writeInt(seqId);
		out.writeInt(uid);
		out.writeInt(courseId);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		return "PCS_GetCourseDetailReq [seq_id=" + seqId + ", uid=" + uid + ", course_id=" + courseId + "]";
	}
}
