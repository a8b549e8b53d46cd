package com.seldevex.care.core;

import java.io.Serializable;

/**
 * 数据包
 */
public interface Packet extends Serializable {
	/**
	 * 将Packet 内容 写入 packetWriter中
	 * @param dest
	 */
	public abstract void write(PacketWriter dest);
	/**
	 * 将packetReader中的数据写入到Packet中
	 * @param src
	 */
	public abstract void read(PacketReader src);
}
