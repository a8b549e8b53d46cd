/*
 * Builds a reconnection request from uid and a cookie string, with seqId fixed at construction.
 * write sends them after a leading constant, and read does nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * 重新连接请求
 * 
 */
public final class ReConnectionReq implements Packet {
	
   public int seqId;
   public int uid;
   /**
    * Sent as a string through writeString. The caller supplies it.
    */
   public String cookie;
	
	public ReConnectionReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter writer) {
		try {
			// Wire order is 3842, seqId, uid, cookie. Any exception is printed and write returns
			// normally.
			writer.writeInt(3842)
							 .writeInt(seqId)
							 .writeInt(uid)
							 .writeString(cookie);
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
		return "PCS_ReConnectionReq [seq_id=" + seqId + ", uid=" + uid + ", cookie=" + cookie
				+ "]";
	}
	
}
