/*
 * Accumulates received bytes with append and decodes little-endian values from them in order,
 * tracking a read position and a write end in one growable array. Each read checks the available
 * bytes first and throws NotEnoughDataException without moving. It then advances and calls
 * compact, which rewinds both positions to zero once everything is consumed, so the next append
 * reuses the array from its start. readList and readIntArray read a 4-byte count before their
 * elements, matching PacketWriter's layout.
 */
package com.seldevex.care.core;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 读数据包，数值均为小端序
 */
public final class PacketReader {
	private byte[] buffer; // 数据容器
	private int readPos; // 当前 读取位置
	private int writePos; // 数据的末尾位置

	public PacketReader() {
		this.buffer = null;
		this.readPos = 0;
		this.writePos = 0;
	}

	/**
	 * The array becomes the storage, but writePos stays 0, so append writes over it from index 0
	 * and nothing in it is readable before that.
	 */
	public PacketReader(byte data[]) {
		this.buffer = data;
		this.readPos = 0;
		this.writePos = 0;
	}

	/**
	 * 数据读完时把读写位置归零，复用缓冲区
	 */
	private void compact() {
		if (this.readPos == this.writePos) {
			this.writePos = 0;
			this.readPos = 0;
		}
	}

	// 读一个字节
	public final int readByte() throws NotEnoughDataException {
		if (writePos - readPos <= 0) {
			throw new NotEnoughDataException("have no enougth data");
		}
		int value = ((int) buffer[readPos] & 0xFF);
		readPos++;
		compact();
		return value;
	}

	// 读一个列表
	public final ArrayList readList(Class Cls) throws NotEnoughDataException,
			IllegalAccessException, InstantiationException {
		// Each element is created with the class's no-argument constructor and fills itself from
		// this reader; bytes taken before a NotEnoughDataException stay consumed.
		int count = (int) readInt();
		ArrayList list = new ArrayList();
		for (int i = 0; i < count; i++) {
			Packet data = (Packet) Cls.newInstance();
			data.read(this);
			list.add(data);
		}
		return list;
	}

	// 跳过几格
	public final void skip(int count) {
		// Clamps to the bytes available; for example, with 3 left, skip(5) moves only 3.
		int xCount = ((writePos - readPos <= count) ? writePos - readPos
				: count);
		readPos += xCount;
		compact();
	}

	public final void append(byte[] data, int length) {
		byte tmp[] = null;
		if (buffer == null) {
			tmp = Arrays.copyOfRange(data, 0, length + 0);
			buffer = tmp;
			this.writePos += length;
		} else {
			// Grows by exactly the incoming length; for example, a 10-byte array with writePos 8
			// and 5 new bytes becomes 15 bytes holding 13.
			if (this.buffer.length - this.writePos < length) {
				this.buffer = Arrays.copyOf(this.buffer, buffer.length
						+ length);
			}
			// 把data数据，添加到buffer最后，data + length
			System.arraycopy(data, 0, this.buffer, this.writePos, length);
			this.writePos += length;
		}
	}

	// 读一个int (4个字节)
	public final long readInt() throws NotEnoughDataException {
		if (writePos - readPos < 4) {
			throw new NotEnoughDataException("have no enougth data");
		}
		// Assembles an unsigned 32-bit value into a long, lowest byte first; bytes 01 00 00 00
		// give 1 and FF FF FF FF gives 4294967295.
		long value = ((long) (buffer[readPos + 3] & 0xFF) << 24);
		value |= (long) (buffer[readPos + 2] & 0xFF) << 16;
		value |= (long) (buffer[readPos + 1] & 0xFF) << 8;
		value |= (long) (buffer[readPos] & 0xFF);
		readPos += 4;
		compact();
		return value;
	}

	public final int[] readIntArray() throws NotEnoughDataException {
		// The count is a 4-byte int but each element is one unsigned byte, matching
		// PacketWriter.writeIntArray; a count of 0, or one that casts to a negative int, yields an
		// empty array.
		int count = (int) readInt();
		if (count > 0) {
			int value[] = new int[count];
			for (int i = 0; i < count; i++)
				value[i] = readByte();

			return value;
		} else {
			int value[] = new int[0];
			return value;
		}
	}

	// 读一个int (4个字节)，不移动读取位置
	public final long peekInt() throws NotEnoughDataException {
		// Same decoding as readInt without advancing, so a length field can be inspected before
		// the rest of the packet has arrived.
		if (writePos - readPos < 4) {
			throw new NotEnoughDataException("have no enougth data");
		}
		long rc = ((long) (buffer[readPos + 3] & 0xFF) << 24);
		rc |= (long) (buffer[readPos + 2] & 0xFF) << 16;
		rc |= (long) (buffer[readPos + 1] & 0xFF) << 8;
		rc |= (long) (buffer[readPos] & 0xFF);
		return rc;
	}

	/**
	 * 读一个字符串(前2个字节 表示长度，从第3个字节开始 为内容)
	 * @return
	 * @throws NotEnoughDataException
	 * @throws UnsupportedEncodingException
	 */
	public final String readString() throws NotEnoughDataException,
			UnsupportedEncodingException {
		if ((writePos - readPos) < 2) {
			throw new NotEnoughDataException("have no enougth data");
		}
		//长度为小端序，低8位在前面，高8位在后面。
		int length = (buffer[readPos + 1] & 0xFF) << 8
				| (buffer[readPos] & 0xFF);
		// Needs the 2 length bytes plus the content; for example, length bytes 03 00 need 5 bytes
		// available, and the 3 content bytes are decoded as UTF-8.
		if ((writePos - readPos) < (length + 2)) {
			throw new NotEnoughDataException("have no enougth data");
		}
		String rc = new String(buffer, readPos + 2, length, "UTF-8");
		readPos += length + 2;
		compact();
		return rc;
	}

	public final int available() {
		return writePos - readPos;
	}

	/**
	 * Drops any unread data but keeps the array for reuse.
	 */
	public final void clear() {
		readPos = 0;
		writePos = 0;
	}

}
