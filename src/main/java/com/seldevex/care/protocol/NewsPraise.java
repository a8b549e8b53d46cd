/*
 * Decodes one praise entry: int news id, int author id, int timestamp and a name string, in that
 * order; NewsRecordDetail uses it as the element class of its praises list, and write adds
 * nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class NewsPraise implements Packet, Serializable {
	public int newsId;
	public int authorId;
	public int timestamp;
	public String name;

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.newsId = (int) rd.readInt();
			this.authorId = (int) rd.readInt();
			this.timestamp = (int) rd.readInt();
			this.name = rd.readString();
		} catch (NotEnoughDataException e) {
			// A short buffer leaves later fields unset, 0 or null on a new instance, and only
			// prints the trace.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetNewsDetailRes::NewsPraise [news_id=" + this.newsId
				+ ", author_id=" + this.authorId + ", timestamp="
				+ this.timestamp + ", strName=" + this.name + "]";
	}
}
