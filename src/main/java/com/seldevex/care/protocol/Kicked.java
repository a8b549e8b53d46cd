package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

/**
 * 服务器推送: 该账号已在别处登录, 没有包体
 */
public final class Kicked implements Packet {

	@Override
	public final void write(PacketWriter writer) {
	}

	@Override
	public final void read(PacketReader reader) {
	}

	@Override
	public final String toString() {
		return "PCS_Kicked []";
	}
}
