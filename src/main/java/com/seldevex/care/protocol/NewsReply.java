/*
 * Decodes one reply entry: int reply id, int news id, a content string, a one-byte content type,
 * int author id, int timestamp, then name and avatar strings; NewsRecordDetail uses it as the
 * element class of its replies list, and write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class NewsReply implements Packet, Serializable {
	public int replyId;
	public int newsId;
	public String content;
	public int contentType;
	public int authorId;
	public int timestamp;
	public String name;
	public String avatar;

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.replyId = (int) rd.readInt();
			this.newsId = (int) rd.readInt();
			this.content = rd.readString();
			// The only single-byte field, sitting between content and authorId; reading it with
			// another width would shift everything after it.
			this.contentType = rd.readByte();
			this.authorId = (int) rd.readInt();
			this.timestamp = (int) rd.readInt();
			this.name = rd.readString();
			this.avatar = rd.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetNewsDetailRes::NewsReply [reply_id=" + this.replyId + ", news_id=" + this.newsId + ", strContent=" + this.content + ", content_type=" + this.contentType + ", author_id=" + this.authorId + ", timestamp=" + this.timestamp + ", strName=" + this.name + ", avatar=" + this.avatar + "]";
	}
}
