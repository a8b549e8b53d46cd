/*
 * Decodes one course entry from a PacketReader with the same ten-field layout as CookBookRecord:
 * id, title, content, thumbnail and big-icon strings, author id, timestamp, name, target, and an
 * int read into kgId. Its write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class CourseRecord implements Packet, Serializable {

	public int id;
	public String title;
	public String content;
	public String thumbnails;
	public String bigIcons;
	public int authorId;
	public int timestamp;
	public String name;
	public String target;
	public int kgId;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Wire order is int, four strings, two ints, two strings, int; the reads must stay in this
		// order because each continues where the last stopped.
		try {
			this.id = (int) reader.readInt();
			this.title = reader.readString();
			this.content = reader.readString();
			this.thumbnails = reader.readString();
			this.bigIcons = reader.readString();
			this.authorId = (int) reader.readInt();
			this.timestamp = (int) reader.readInt();
			this.name = reader.readString();
			this.target = reader.readString();
			this.kgId = (int) reader.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetCourseDetailRes::CourseRecord [id=" + id + ", strTitle=" + title + ", strContent=" + content + ", Thumbnails="
				+ thumbnails + ", BigIcons=" + bigIcons + ", author_id=" + authorId + ", timestamp=" + timestamp + ", strName=" + name
				+ ", strTarget=" + target + ", kg_id=" + kgId + "]";
	}
}
