/*
 * Decodes one early-leave entry from a PacketReader: kid id and name, dismiss time, then three
 * strings for picker, photo and remark. write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class EarlyLeftRecord implements Packet, Serializable {

	public int kidId;
	public String kidName;
	public int dismissTime;
	public String picker;
	public String dismissPhoto;
	public String remark;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Layout is int, string, int, then three strings; dismissTime is an int narrowed by cast.
		try {
			this.kidId = (int) reader.readInt();
			this.kidName = reader.readString();
			this.dismissTime = (int) reader.readInt();
			this.picker = reader.readString();
			this.dismissPhoto = reader.readString();
			this.remark = reader.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Output uses the wire-style labels (kid_id, dismiss_time) rather than the field names.
		return "PCS_GetEarlyLeftRecordRes::EarlyLeftRecord [kid_id=" + kidId + ", kid_name=" + kidName + ", dismiss_time=" + dismissTime
				+ ", picker=" + picker + ", dismiss_photo=" + dismissPhoto + ", remark=" + remark + "]";
	}
}
