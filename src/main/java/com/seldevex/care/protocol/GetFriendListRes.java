/*
 * Decodes a friend list reply: int sequence id, one-byte status, then three lists in fixed order.
 * The teacher and friend lists hold UserBaseInfo elements and the parent list holds
 * BasicUserInfoWithClass elements. write emits nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

public final class GetFriendListRes implements Packet {

	public int seqId;
	public int statusCode;
	/**
	 * All three lists start empty, so a decode that stops early still leaves non-null lists.
	 */
	public ArrayList infoTeachers = new ArrayList();
	public ArrayList infoParents = new ArrayList();
	public ArrayList infoFriends = new ArrayList();

	@Override
	public void write(PacketWriter out) {
	}

	@Override
	public void read(PacketReader reader) {
		try {
			seqId = (int) reader.readInt();
			statusCode = reader.readByte();

			// The lists are read strictly in sequence, teachers, then parents, then friends;
			// swapping them would decode one list's bytes as another's type.
			infoTeachers = reader.readList(UserBaseInfo.class);
			// Parents use BasicUserInfoWithClass, which adds a class id after the avatar string.
			infoParents = reader.readList(BasicUserInfoWithClass.class);
			infoFriends = reader.readList(UserBaseInfo.class);
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetFriendListRes [seq_id=" + seqId + ", status_code=" + statusCode + ", infoTeachers=" + infoTeachers + ", infoParents="
				+ infoParents + ", infoFriends=" + infoFriends + "]";
	}
}
