/*
 * Builds the outgoing request that adds a pickup remark for one student. Callers fill the public
 * fields, and write then sends them in a fixed order after a leading constant. The class is only
 * ever encoded: read does nothing, and toString gives a log line.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * 添加接送备注信息
 * 
 */
public final class AddPickupRemarkReq implements Packet{
	
	/** 序列号 */
	public int seqId;
	/** 用户的UID */
	public int uid;
	/** 学生的uid */
	public int kidId;
	/** 发生时间 */
	public int timestamp;
	/** 备注类型 */
	public int type;
	/** 备注 */
	public String remark;

	
	public AddPickupRemarkReq() {
		super();
		// The sequence number is taken once, at construction. write sends this value unless a
		// caller reassigns seqId.
		this.seqId = MyApplication.nextSequence();
	}
	
	@Override
	public final void write(PacketWriter writer) {
		try {
			// Wire order is 19975, seqId, uid, kidId, timestamp, type through writeByte, then the
			// remark string. Any exception is printed and write returns normally.
			writer.writeInt(19975).writeInt(seqId).writeInt(uid)
							 .writeInt(kidId).writeInt(timestamp)
							 .writeByte(type).writeString(remark);
		} catch (InvalidParameterException ip) {
			ip.printStackTrace();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {
		
	}

	@Override
	public final String toString() {
		return "PCS_AddPickupRemarkReq [seq_id=" + seqId + ", uid=" + uid
				+ ", kid_id=" + kidId + ", timestamp=" + timestamp + ", type="
				+ type + ", remark=" + remark + "]";
	}

}
