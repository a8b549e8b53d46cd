/*
 * Builds a publish-homework request with the same field set and wire layout as the other publish
 * requests, under its own leading constant. The constructor fixes seqId. write encodes the fields,
 * read does nothing, and toString prints the arrays in full.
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
 * 发布家庭作业请求
 * 
 */
public final class PublishHomeworkReq implements Packet {
	
    /**
     * Set in the constructor from MyApplication.nextSequence().
     */
    public int seqId;
    public int uid;
    public String title;
    public String content; 
    public String thumbnails;
    public String bigIcons; 
    /**
     * Sent with writeByte, between bigIcons and the grades array.
     */
    public int scope;
    /**
     * Written as an int array; the class list follows it as a long array.
     */
    public int[] grades;
    public long[] classes;
	
	public PublishHomeworkReq() {
		super();
		this.seqId = MyApplication.nextSequence();
	}

	@Override
	public final void write(PacketWriter writer) {
		try {
			// Wire order is 5895, seqId, uid, title, content, thumbnails, bigIcons, scope, grades,
			// classes. Any exception is printed and write returns normally.
			writer.writeInt(5895)
							 .writeInt(seqId)
							 .writeInt(uid)
							 .writeString(title)
							 .writeString(content)
							 .writeString(thumbnails)
							 .writeString(bigIcons)
							 .writeByte(scope)
							 .writeIntArray(grades)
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
		return "PCS_PublishHomeworkReq [seq_id=" + seqId + ", uid=" + uid + ", strTitle=" + title
				  + ", strContent=" + content + ", strThumbnails=" + thumbnails
				  + ", strBigIcons=" + bigIcons + ", scope=" + scope + ", grades="
				  + Arrays.toString(grades) + ", classes=" + Arrays.toString(classes) + "]";
	}

}
