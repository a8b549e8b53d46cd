/*
 * Builds a publish-parenting request: uid plus title, content and two image address strings.
 * Unlike the other publish requests it sends no scope, grade or class list. The constructor fixes
 * seqId, and write sends the fields after a leading constant.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * 发布宝典
 * 
 */
public final class PublishParentingReq implements Packet {
	
	/** 序列号 */
    public int seqId;
    /** 用户的uid */
    public int uid;
    /** 文章标题 */
    public String title;
    /** 文章内容 */
    public String content; 
    /** 缩略图地址 */
    public String thumbnails;
    /** 大图地址 */
    public String bigIcons;
	
	public PublishParentingReq() {
		super();
		// Set once here, so resending the same object reuses the same seqId.
		this.seqId = MyApplication.nextSequence();
	}
	
	@Override
	public final void write(PacketWriter writer) {
		try {
			// Wire order is 16135, seqId, uid, title, content, thumbnails, bigIcons, and the
			// packet ends after bigIcons. Any exception is printed and write returns normally.
			writer.writeInt(16135).writeInt(seqId).writeInt(uid)
							 .writeString(title).writeString(content).writeString(thumbnails)
							 .writeString(bigIcons);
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
		return "PCS_PublishParentingReq [seq_id=" + seqId + ", uid=" + uid + ", strTitle=" + title
				  + ", strContent=" + content + ", strThumbnails=" + thumbnails
				  + ", strBigIcons=" + bigIcons + "]";
	}

}
