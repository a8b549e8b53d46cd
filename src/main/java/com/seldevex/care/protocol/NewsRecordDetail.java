/*
 * Decodes a full news record: an int id, seven strings, five ints, a praise list of NewsPraise and
 * a reply list of NewsReply, a one-byte praised flag, a target string and an int kgId. The read
 * order, not the declaration order, defines the layout; the last three differ, with isPraised read
 * before target and kgId. Every caught failure is printed and swallowed, leaving later fields
 * unchanged.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class NewsRecordDetail implements Packet, Serializable {
	public int recordId;
	public String name;
	public String avatar;
	public String title;
	public String content;
	public String thumbnails;
	public String bigIcons;
	public String video;
	public int readCount;
	public int praiseCount;
	public int replyCount;
	public int authorId;
	public int timestamp;
	/**
	 * Read as plain ints; nothing here compares them with the sizes of these lists.
	 */
	public ArrayList praises = new ArrayList();
	public ArrayList replies = new ArrayList();
	public String target;
	public int kgId;
	public int isPraised;

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.recordId = (int) rd.readInt();
			this.name = rd.readString();
			this.avatar = rd.readString();
			this.title = rd.readString();
			this.content = rd.readString();
			this.thumbnails = rd.readString();
			this.bigIcons = rd.readString();
			this.video = rd.readString();
			this.readCount = (int) rd.readInt();
			this.praiseCount = (int) rd.readInt();
			this.replyCount = (int) rd.readInt();
			this.authorId = (int) rd.readInt();
			this.timestamp = (int) rd.readInt();
			// Both lists are read back to back, replies straight after praises.
			this.praises = rd.readList(NewsPraise.class);
			this.replies = rd.readList(NewsReply.class);
			// Read before target and kgId, although declared after them.
			this.isPraised = rd.readByte();
			this.target = rd.readString();
			this.kgId = (int) rd.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Labels such as strName and nReads differ from the field names; both lists print through
		// their elements' toString.
		return "PCS_GetNewsDetailRes::NewsRecordDetail [id=" + this.recordId
				+ ", strName=" + this.name + ", avatar=" + this.avatar
				+ ", strTitle=" + this.title + ", strContent=" + this.content
				+ ", Thumbnails=" + this.thumbnails + ", BigIcons="
				+ this.bigIcons + ", video=" + this.video + ", nReads="
				+ this.readCount + ", nPraises=" + this.praiseCount
				+ ", nReplies=" + this.replyCount + ", author_id="
				+ this.authorId + ", timestamp=" + this.timestamp
				+ ", infoPraise=" + this.praises + ", infoReply="
				+ this.replies + ", isPraised=" + this.isPraised
				+ ", strTarget=" + this.target + ", kg_id=" + this.kgId + "]";
	}
}
