/*
 * Decodes broadcast content pushed by the server. It reads a type byte, the creator's id and name,
 * the creation time, a content id and a title. Despite the name it is only read: write does
 * nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * 服务器推送广播内容
 * 
 */
public final class PushContentReq implements Packet {

	/** 广播类型 */
	public int type;
	/** 创建者id */
	public int creator;
	/** 创建者姓名 */
	public String creatorName;
	/** 创建时间 */
	public int creationTs;
	/** 内容id */
	public int newsId;
	/** 标题 */
	public String newsTitle;

	public PushContentReq() {
		super();
	}

	@Override
	public final void write(PacketWriter writer) {

	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// The type byte comes first here, unlike the chat push, which starts with ints.
			type = reader.readByte();
			creator = (int) reader.readInt();
			// The strings and ints alternate on the wire, so each read call must stay in this
			// exact order.
			creatorName = reader.readString();
			creationTs = (int) reader.readInt();
			newsId = (int) reader.readInt();
			newsTitle = reader.readString();
		} catch (NotEnoughDataException ne) {
			ne.printStackTrace();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PushContentReq [type=" + type + ", creator=" + creator
				+ ", creator_name=" + creatorName + ", creation_ts="
				+ creationTs + ", news_id=" + newsId + ", news_title="
				+ newsTitle + "]";
	}

}
