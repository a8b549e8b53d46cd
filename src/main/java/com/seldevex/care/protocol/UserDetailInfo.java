/*
 * Decodes a user's detailed profile, seven fields with no uid among them, as an entry of the list
 * read by UserDetailInfoRes; read takes them in a fixed order and write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * 用户详细信息
 */
public class UserDetailInfo implements Packet {
	/** 名字 */
	public String uname;
	/** 头像路径 */
	public String avatar;
	/** 性别 */
	public int sex;
	/** 电话 */
	public String contact;
	/** 邮箱 */
	public String mail;
	/** 班级信息 */
	public String classInfo;
	/** 附加信息 */
	public String extra;

	@Override
	public final void write(PacketWriter out) {
	}

	@Override
	public final void read(PacketReader reader) {
		// Read order uname, avatar, sex, contact, mail, classInfo, extra must match the peer.
		try {
			// A short read or an undecodable string stops the sequence, and fields not yet reached
			// keep their earlier values.
			this.uname = reader.readString();
			this.avatar = reader.readString();
			// sex arrives as a single byte widened into the int field, between the avatar and
			// contact strings.
			this.sex = reader.readByte();
			this.contact = reader.readString();
			this.mail = reader.readString();
			this.classInfo = reader.readString();
			this.extra = reader.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "UserDetailInfo [uname=" + uname + ", avatar=" + avatar + ", sex=" + sex + ", contact=" + contact + ", mail=" + mail + ", class_info=" + classInfo + ", extra=" + extra + "]";
	}
}
