/*
 * Sends a leading constant followed by the uid. read parses nothing and only writes a log line.
 */
package com.seldevex.care.protocol;

import android.util.Log;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public class PingReq implements Packet {

	public int uid;
	
	@Override
	public final void write(PacketWriter writer) {
		// No exception is caught here, unlike most requests, so any failure from the writer
		// reaches the caller.
		writer.writeInt(4610).writeInt(uid);
	}

	@Override
	public final void read(PacketReader reader) {
		Log.i(PingReq.class.getName(), "======>> in req#unmarshal");
	}
	
}
