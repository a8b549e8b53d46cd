/*
 * Builds a publish-cookbook request: title, content, two image address strings, a scope byte and
 * grade and class target lists. The constructor fixes seqId, and write sends every field in
 * declaration order after a leading constant. The class is only encoded, and toString prints the
 * arrays element by element.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * 发布食谱
 * 
 */
public final class PublishCookbookReq implements Packet {
	

	/**
	 * Set once in the constructor from MyApplication.nextSequence(), and sent as the second int.
	 */
	public int seqId;
    /**  用户的uid */
    public int uid;
    /**  食谱标题 */
    public String title;
    /**  食谱内容 */
    public String content; 
    /**  缩略图地址 */
    public String thumbnails;
    /**  大图地址 */
    public String bigIcons;
    /** 发布范围 */
    public int scope;
    /** 年级 */
    public int[] grades;
    /** 班级 */
    public long[] classes;
	
	public PublishCookbookReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter writer) {
		try {
			// Wire order is 4615, seqId, uid, title, content, thumbnails, bigIcons, scope as a
			// byte, grades as an int array, classes as a long array. The layout matches the
			// course, homework and news requests except for the leading constant.
			writer.writeInt(4615).writeInt(seqId).writeInt(uid)
							 .writeString(title).writeString(content).writeString(thumbnails)
							 .writeString(bigIcons).writeByte(scope).writeIntArray(grades)
							 .writeLongArray(classes);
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
		// Arrays.toString returns "null" for an unset array, so this can log a request before
		// grades or classes are filled.
		return "PCS_PublishCookbookReq [seq_id=" + seqId + ", uid=" + uid + ", strTitle=" + title
				  + ", strContent=" + content + ", strThumbnails=" + thumbnails
				  + ", strBigIcons=" + bigIcons + ", scope=" + scope + ", grades="
				  + Arrays.toString(grades) + ", classes=" + Arrays.toString(classes) + "]";
	}
	
}
