/*
 * Decodes the login reply from a PacketReader into public fields: result byte, uid, cookie string
 * and seqId. Nothing is written back, because write is empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * 登陆返回包
 * 
 */
public final class LoginRes implements Packet,Serializable{
	
	/** 登陆结果 */
    public int result;
    /** 用户ID */
    public long uid;
    /** Cookie */
    public String cookie;
    /** 序列号 */
    public int seqId;

	
	public LoginRes() {
		super();
	}


	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The order must match the reply exactly, and here seqId comes last. The result byte
			// is widened into an int.
			result = reader.readByte();
			// readInt's result is stored straight into the long uid, while other fields narrow it
			// with a cast.
			uid = reader.readInt();
			cookie = reader.readString();
			seqId = (int)reader.readInt();
		} catch (UnsupportedEncodingException ue) {
			// On a short or badly encoded packet, the exception is printed and every field not yet
			// read keeps its default of 0 or null.
			ue.printStackTrace();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_LoginRsp [result=" + result + ", uid=" + uid + ", cookie="
				+ cookie + ", seq_id=" + seqId + "]";
	}


}
