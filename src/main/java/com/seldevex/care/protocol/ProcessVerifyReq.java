/*
 * Sends how a verification message was handled, identified by its sender fromUid and verifyId. The
 * constructor fixes seqId, and callers fill the other fields before write.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 验证消息处理
 * 
 */
public final class ProcessVerifyReq implements Packet {
	/** 序列号  */
    public int seqId;
    /** 用户的uid */
    public int uid; 	
    /** 验证消息的发送者uid */
    public int fromUid; 
    /** 验证消息的ID */
    public int verifyId;
    /** 结果 */
    public int result;	

	
	public ProcessVerifyReq() {
		super();
		// The sequence number is fixed at construction, so a reply can be matched to this request
		// by seqId.
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter writer) {
		// Wire order is 1285, seqId, uid, fromUid, verifyId, then result through writeByte. No
		// exception is caught here.
		writer.writeInt(1285).writeInt(seqId).writeInt(uid)
						 .writeInt(fromUid).writeInt(verifyId).writeByte(result);
	}

	@Override
	public final void read(PacketReader reader) {
		
	}

	@Override
	public final String toString() {
		return "PCS_ProcessVerifyReq [seq_id=" + seqId + ", uid=" + uid
				+ ", from_uid=" + fromUid + ", verify_id=" + verifyId
				+ ", result=" + result + "]";
	}

	
}
