/*
 * Requests a cookie refresh by sending a leading constant, seqId and uid. The class is only
 * written.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

/**
 * 请求刷新Cookie
 * 
 */
public final class RefreshCookieReq implements Packet {
    /**
     * No constructor fills seqId, so it is sent as whatever the caller assigned, or 0 if none.
     */
    public int seqId;
    public int uid;
	
	@Override
	public final void write(PacketWriter writer) {
		try {
	        // Wire order is 4866, seqId, uid. Any exception is printed and write returns normally.
	        writer.writeInt(4866)
	                .writeInt(seqId)
	                .writeInt(uid);
		} catch (InvalidParameterException ipe) {
			ipe.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {
	
	}

	@Override
	public final String toString() {
		return "PCS_RefreshCookieReq [seq_id=" + seqId + ", uid="
				+ uid + "]";
	}
	
}
