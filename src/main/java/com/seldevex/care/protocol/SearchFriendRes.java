/*
 * Decodes a friend search reply: seq_id, a status byte, then a list of SearchUserInfo elements,
 * each read by that class's own read method. uinfos begins as an empty list.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.util.ArrayList;

/**
 * SearchFriendRes - 搜索好友
 */

public final class SearchFriendRes implements Packet {

	public int seq_id;
	public int status_code; 	/* 状态码 */
	public ArrayList uinfos;	/* 用户信息, PCS_SearchUserInfo */
	
	public SearchFriendRes() {
		uinfos = new ArrayList();
	}

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			seq_id = (int) pr.readInt();
			status_code = pr.readByte();
			// Unlike the other search replies, the elements here are SearchUserInfo, not
			// NewsListItem. An InstantiationException or IllegalAccessException while building
			// them is printed, and uinfos is left unchanged.
			uinfos = pr.readList(SearchUserInfo.class);
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public final String toString() {
		return "PCS_SearchFriendRes [seq_id=" + seq_id + ", status_code=" + status_code + ", uinfos=" + uinfos + "]";
	}

	
};
