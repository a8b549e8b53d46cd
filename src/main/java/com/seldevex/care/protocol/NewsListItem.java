/*
 * Decodes one entry: int content id, title string, int creation time, int author id and author
 * name string, in that order; write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class NewsListItem implements Packet, Serializable {
	public int contentId;
	public String title;
	public int creationTime;
	public int authorId;
	public String authorName;

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.contentId = (int) rd.readInt();
			this.title = rd.readString();
			this.creationTime = (int) rd.readInt();
			this.authorId = (int) rd.readInt();
			this.authorName = rd.readString();
		} catch (NotEnoughDataException e) {
			// Unreached fields keep 0 or null on a new instance; the trace is only printed.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// GetMyNoticeListRes, GetNewsListRes, GetNoticeListRes and GetParentingListRes all read
		// this class, so their dumps show this label.
		return "PCS_GetNewsListRes::ContentItem [content_id=" + this.contentId + ", title=" + this.title + ", creation_time=" + this.creationTime + ", author_id=" + this.authorId + ", author_name=" + this.authorName + "]";
	}
}
