/*
 * Decodes a cookie refresh reply in the order status byte, uid, cookie string, then seq_id. Unlike
 * most replies here, seq_id comes last rather than first. write is empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * RefreshCookieRsp - 刷新cookie
 */

public final class RefreshCookieRsp implements Packet {

	public int status_code;		/* 状态码 */
	public String cookie;			/* cookie */
	public int uid;
	public int seq_id;

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		// If data runs out or the string's encoding is unsupported, the stack trace is printed and
		// fields not yet reached keep their previous values.
		try {
			status_code = pr.readByte();
			uid = (int) pr.readInt();
			cookie = pr.readString();
			seq_id = (int) pr.readInt();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public final String toString() {
		return "PCS_RefreshCookieRsp [status_code=" + status_code + ", uid=" + uid + ", cookie=" + cookie
				+ ", seq_id=" + seq_id + "]";
	}
};
