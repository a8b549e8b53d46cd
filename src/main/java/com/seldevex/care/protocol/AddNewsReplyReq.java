package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * 评论动态
 */
public final class AddNewsReplyReq implements Packet {
	/** 序列号 */
	public int seqId;
	/** 用户的uid */
	public int uid;
	/** 幼儿id */
	public int kidId;
	/** 动态id */
	public int newsId;
	/** 评论内容类型 */
	public int contentType;
	/** 评论内容 */
	public String content;

	public AddNewsReplyReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter writer) {
		// Wire order is type code, seqId, uid, kidId, newsId, contentType, content.
		try {
			writer.writeInt(7172).writeInt(seqId).writeInt(uid).writeInt(kidId).writeInt(newsId).writeByte(contentType).writeString(content);
		} catch (InvalidParameterException ip) {
			ip.printStackTrace();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_AddNewsReplyReq [seq_id=" + seqId + ", uid=" + uid + ", kid_id=" + kidId + ", news_id=" + newsId + ", content_type=" + contentType + ", content=" + content + "]";
	}
}
