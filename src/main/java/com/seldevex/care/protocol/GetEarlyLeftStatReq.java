/*
 * Encodes an early-leave summary query for several classes: a fixed leading int, sequence id, uid,
 * timestamp, then classIds through writeLongArray. read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.Arrays;

/**
 * 拉取各班级的早退统计情况
 * 
 * ================注意：没有详细的时间等信息，详细列表是另外的一个接口
 * 
 */
public final class GetEarlyLeftStatReq implements Packet {

	/**
	 * The sequence value is assigned once, when the object is constructed.
	 */
	public int seqId = MyApplication.nextSequence();
	public int uid;
	public int timestamp;
	/**
	 * Left null unless set; toString prints "null" for it through Arrays.toString, but write
	 * passes it unchanged to writeLongArray.
	 */
	public long[] classIds;

	@Override
	public void write(PacketWriter out) {
		out.writeInt(12295).writeInt(seqId);
		out.writeInt(uid);
		out.writeInt(timestamp);
		// The ids go out as a long array, while the class ids in the replies are read back as
		// ints.
		out.writeLongArray(classIds);
	}

	@Override
	public void read(PacketReader reader) {
	}

	@Override
	public String toString() {
		return "PCS_GetEarlyLeftStatReq [seq_id=" + seqId + ", uid=" + uid + ", timestamp=" + timestamp + ", class_ids=" + Arrays.toString(classIds)
				+ "]";
	}
}
