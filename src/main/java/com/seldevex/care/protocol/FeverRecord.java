/*
 * Decodes one fever entry (kid name, an int temperature and a remark string) from a PacketReader
 * in that order. write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class FeverRecord implements Packet, Serializable {

	public String kidName;
	public int temperature;
	public String remark;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// The layout is string, int, string; temperature is stored as the raw int from the wire,
		// with no scaling applied here.
		try {
			this.kidName = reader.readString();
			this.temperature = (int) reader.readInt();
			this.remark = reader.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetFeverRecordRes::FeverRecord [kid_name=" + kidName + ", temperature=" + temperature + ", remark=" + remark + "]";
	}
}
