/*
 * Sends a request made of one leading int and nothing else. read and write take no fields.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

/**
 * 只含包类型、无包体的请求
 * 
 */
public final class SignalReq implements Packet {

	@Override
	public final void write(PacketWriter writer) {
		try {
			// The packet is just this one int. An exception is printed and swallowed.
			writer.writeInt(3074);
		} catch (InvalidParameterException ip) {
			ip.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {

	}
	
}
