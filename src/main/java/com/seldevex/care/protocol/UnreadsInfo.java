/*
 * Decodes one contact's unread count and latest message as an entry of the list read by
 * UnreadsByUidRes; read takes five fields in a fixed order and write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * 一个联系人的未读消息统计和最后一条消息
 */
public class UnreadsInfo implements Packet {
	/** 联系人UID */
	public int uid;
	/** 未读条数 */
	public int unreadCount;
	/** 最后一条消息的时间戳 */
	public int msgTimestamp;
	/** 最后一条消息的类型 */
	public int contentType;
	/** 最后一条消息的内容 */
	public String content;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Read order uid, unreadCount, msgTimestamp, contentType, content must match the peer.
		try {
			// readInt's result is narrowed by a cast here and in the next two fields.
			this.uid = (int) reader.readInt();
			this.unreadCount = (int) reader.readInt();
			this.msgTimestamp = (int) reader.readInt();
			// contentType arrives as a single byte, widened into the int field.
			this.contentType = reader.readByte();
			// A short read or an undecodable string stops the sequence here, and content keeps its
			// earlier value, null on a fresh object.
			this.content = reader.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "UnreadsInfo [uid=" + uid + ", unread_count=" + unreadCount + ", msg_timestamp=" + msgTimestamp + ", content_type=" + contentType + ", content=" + content + "]";
	}
}
