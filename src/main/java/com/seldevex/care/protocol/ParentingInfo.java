/*
 * Decodes one parenting entry: an int id, title, content, thumbnails and bigIcons strings, int
 * author id and timestamp, then an author name string; GetParentingDetailRes reads its list with
 * this class, and write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ParentingInfo implements Packet, Serializable {
	public int id;
	public String title;
	public String content;
	public String thumbnails;
	public String bigIcons;
	public int authorId;
	public int timestamp;
	public String authorName;

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			// Same leading layout as NoticeRecord up to timestamp, then a single author name
			// string instead of name, target and kgId.
			this.id = (int) rd.readInt();
			this.title = rd.readString();
			this.content = rd.readString();
			this.thumbnails = rd.readString();
			this.bigIcons = rd.readString();
			this.authorId = (int) rd.readInt();
			this.timestamp = (int) rd.readInt();
			this.authorName = rd.readString();
		} catch (NotEnoughDataException e) {
			// Failures are printed and swallowed; unreached fields keep 0 or null on a new
			// instance.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetParentingDetailRes::ParentingInfo [id=" + this.id
				+ ", strTitle=" + this.title + ", strContent=" + this.content
				+ ", Thumbnails=" + this.thumbnails + ", BigIcons="
				+ this.bigIcons + ", author_id=" + this.authorId
				+ ", timestamp=" + this.timestamp + ", author_name="
				+ this.authorName + "]";
	}
}
