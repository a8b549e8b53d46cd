/*
 * Decodes one class record (ids, name, grade, type, slogan and banner) from a PacketReader in a
 * fixed field order. write emits nothing, and the object is Serializable.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ClassInfo implements Packet, Serializable {

	public int classId;
	public String className;
	public int kgId;
	public int leaderId;
	public int grade;
	public int type;
	public String slogan;
	public String banner;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Each read consumes the bytes after the previous one, so reordering these lines shifts
		// every later field.
		try {
			this.classId = (int) reader.readInt();
			this.className = reader.readString();

			this.kgId = (int) reader.readInt();
			this.leaderId = (int) reader.readInt();

			// grade and type each take a single byte, while the other numbers take an int narrowed
			// by cast; a layout change must keep these widths.
			this.grade = reader.readByte();
			this.type = reader.readByte();

			this.slogan = reader.readString();
			this.banner = reader.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetClassInfoRes::ClassInfo [class_id=" + classId + ", strName=" + className + ", kg_id=" + kgId + ", leader_id=" + leaderId
				+ ", grade=" + grade + ", type=" + type + ", slogan=" + slogan + ", banner=" + banner + "]";
	}
}
