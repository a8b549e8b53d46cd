/*
 * Decodes one notice record: an int id, title, content, thumbnails and bigIcons strings, int
 * author id and timestamp, name and target strings, then an int kgId; GetNoticeDetailRes reads its
 * list with this class and write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class NoticeRecord implements Packet, Serializable {
	public int recordId;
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
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			// No read here checks a length or tag, so each relies on the one before it having
			// consumed exactly its own bytes.
			this.recordId = ((int) rd.readInt());
			this.title = rd.readString();
			this.content = rd.readString();
			this.thumbnails = rd.readString();
			this.bigIcons = rd.readString();
			this.authorId = ((int) rd.readInt());
			this.timestamp = ((int) rd.readInt());
			this.name = rd.readString();
			this.target = rd.readString();
			this.kgId = ((int) rd.readInt());
		} catch (NotEnoughDataException e) {
			// A short buffer leaves unreached fields as they were and only prints the trace.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetNoticeDetailRes::NoticeRecord [id=" + this.recordId + ", strTitle=" + this.title + ", strContent=" + this.content + ", Thumbnails=" + this.thumbnails + ", BigIcons=" + this.bigIcons + ", author_id=" + this.authorId + ", timestamp=" + this.timestamp + ", strName=" + this.name + ", strTarget=" + this.target + ", kg_id=" + this.kgId + "]";
	}
}
