/*
 * Holds one user entry in a friend search reply. read takes uid as an int, uname and avatar as
 * strings, and type as a single byte. Entries are produced through readList in SearchFriendRes.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/* 搜索好友返回的用户信息 */
/**
 * SearchUserInfo - 搜索好友
 */

public class SearchUserInfo implements Packet, Serializable {

	public int uid;			/* uid */
	public String uname;    /* 昵称 */
	public String avatar;   /* 头像 */
	public int type;        /* 类型 */

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			uid = (int) pr.readInt();
			uname = pr.readString();
			avatar = pr.readString();
			// type is last and only one byte wide. Reading it as an int would consume bytes of the
			// next entry.
			type = pr.readByte();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_SearchFriendRes::SearchUserInfo [uid=" + uid + ", uname=" + uname + ", avatar=" + avatar + ", type=" + type + "]";
	}

};
