/*
 * Outgoing profile-edit request. write sends a fixed leading int, the construction-time sequence
 * id and uid as ints, then login name, user name, sex, avatar, contact, email, forum name and
 * extra. The order of these calls is the wire layout. Encoding or parameter errors are printed and
 * swallowed.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public final class EditPersonInfoRequest implements Packet{

	public EditPersonInfoRequest() {
		this.seqId = MyApplication.nextSequence();
	}
	
	public int seqId;
	public int uid;
	public String loginName;
	public String userName;
	public int sex;
	public String avatar;
	public String contact;
	public String email;
	public String forumName;
	/**
	 * Defaults to an empty string rather than null for the trailing field.
	 */
	public String extra = "";
	
	@Override
	public final void write(PacketWriter writer) {
		try {
			// sex is the only field sent through writeByte; every other field is an int or a
			// string.
			writer.writeInt(10756L)
			.writeInt(seqId)
			.writeInt(uid)
			.writeString(loginName)
			.writeString(userName)
			.writeByte(sex)
			.writeString(avatar)
			.writeString(contact)
			.writeString(email)
			.writeString(forumName)
			.writeString(extra);
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void read(PacketReader reader) {}

	@Override
	public final String toString() {
		return "PCS_EditPersonInfoReq ["
				+ "seq_id=" + seqId
				+ ", uid=" + uid
				+ ", login_name=" + loginName
				+ ", user_name=" + userName
				+ ", sex=" + sex
				+ ", avatar=" + avatar
				+ ", contact=" + contact
				+ ", email=" + email
				+ ", forum_name=" + forumName
				+ ", extra=" + extra
				+ "]";
	}

}
