/*
 * Acknowledges a one-to-one message by sending three ints after a leading constant. No sequence
 * number is generated here, so callers set fromUid, toUid and msgSeq themselves. The class is only
 * ever encoded.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

/**
 * 一对一消息确认包
 * 
 */
public final class OneToOneAckReq implements Packet {
	
	/** 消息发送者UID */
    public int fromUid;
    /** 消息接收者UID */
    public int toUid;
    /** 序列号 */
    public int msgSeq;
    
	public OneToOneAckReq() {
		super();
	}
	
	@Override
	public final void write(PacketWriter writer) {
		try {
			// Wire order is 2309, fromUid, toUid, msgSeq. Any exception is printed and write
			// returns normally.
			writer.writeInt(2309).writeInt(fromUid)
							 .writeInt(toUid).writeInt(msgSeq);
		} catch (InvalidParameterException ip) {
			ip.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {
		
	}

	@Override
	public final String toString() {
		return "PCS_OneToOneACKReq [from_uid=" + fromUid + ", to_uid=" + toUid
				+ ", msg_seq=" + msgSeq + "]";
	}

}
