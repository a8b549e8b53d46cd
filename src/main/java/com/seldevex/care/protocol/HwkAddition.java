package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Decodes one homework addition from a PacketReader: addition id, homework id, content string,
 * author id and timestamp, in that order. write emits nothing, and the object is Serializable.
 */
public class HwkAddition implements Packet, Serializable {

	public int additionId;
	public int homeworkId;
	public String content;
	public int authorId;
	public int timestamp;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Layout is two ints, a string, then two ints; each read continues where the last stopped,
		// so order must match the sender.
		try {
			this.additionId = (int) reader.readInt();
			this.homeworkId = (int) reader.readInt();
			this.content = reader.readString();
			this.authorId = (int) reader.readInt();
			// timestamp is an int narrowed by cast, like the other numeric fields.
			this.timestamp = (int) reader.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetHomeworkDetailRes::HwkAddition [addition_id=" + additionId + ", homework_id=" + homeworkId + ", strContent=" + content
				+ ", author_id=" + authorId + ", timestamp=" + timestamp + "]";
	}
}
