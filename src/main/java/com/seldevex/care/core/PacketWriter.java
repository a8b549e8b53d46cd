/*
 * Builds one outgoing packet in a growable array: a 6-byte header of two marker bytes and a
 * little-endian length, followed by the values written in call order. Every write funnels through
 * appendRange, which copies the bytes, advances position and rewrites the header length each time,
 * so the header is current without a finishing call. getBytes returns the whole backing array,
 * including unused capacity, so callers need getLength for the valid byte count.
 */
package com.seldevex.care.core;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * 写数据包。
 * 里面的方法都有返回值，可以连续调用，如
 * PacketWriter writer = new PacketWriter();
 * writer.writeByte(255).writeInt(1234453434).writeString("test");
 * 包头：前 2 字节为标记，第 2~5 字节为小端序的长度。
 */
public final class PacketWriter {
    private byte[] buffer;
    private int position;
    /**
     * Stored in header bytes 2 to 5; it starts at 4 and always equals position minus 2, so it
     * counts the length field and payload but not the marker bytes.
     */
    private int totalSize;

    public PacketWriter() {
        buffer = new byte[64];
        buffer[0] = ']';
        buffer[1] = 'O';
        position = 6;
        totalSize = 4;
    }

    /**
     * data 长度不足 6 时改用新的 64 字节缓冲区
     * @param data
     */
    public PacketWriter(byte data[]) {
        // A long enough array is used directly, so the caller's array is written into until it
        // fills and writes move to a larger copy.
        if (data.length < 6) {
            buffer = new byte[64];
        } else {
            buffer = data;
        }
        buffer[0] = ']';
        buffer[1] = 'O';
        position = 6;
        totalSize = 4;
    }

	/**
	 * 把码流直接dest由dest的起始位置放到最末尾
	 * @param dest
	 * @return
	 */
    private PacketWriter write(byte dest[]) {
        appendRange(dest, 0, dest.length);
        return this;
    }

    public final PacketWriter writeByte(int b)
        throws InvalidParameterException {
        // Only 0 to 255 fits one unsigned byte.
        if (b < 0 || b > 255) {
            throw new InvalidParameterException("input parameter out of range");
        } else {
            write(new byte[] { (byte)b });
            return this;
        }
    }

    public final PacketWriter writeInt(long ivalue) throws InvalidParameterException {
        // Range of an unsigned 32-bit value; bytes are stored lowest first, so 258 becomes 02 01
        // 00 00.
        if (ivalue < 0 || ivalue > 0xFFFFFFFFL) {
            throw new InvalidParameterException("input parameter out of range");
        } else {
            byte ivalue_buffer[];
            ivalue_buffer = new byte[4];
            ivalue_buffer[3] = (byte)(int)(ivalue >>> 24);
            ivalue_buffer[2] = (byte)(int)((ivalue >>> 16) & 0xFF);
            ivalue_buffer[1] = (byte)(int)((ivalue >>> 8) & 0xFF);
            ivalue_buffer[0] = (byte)(int)(ivalue & 0xFF);
            write(ivalue_buffer);
            return this;
        }
    }

    public final PacketWriter writeString(String s)
        throws UnsupportedEncodingException {
        int len = 0;
        byte tmp[] = s.getBytes("UTF-8");
        len = tmp.length;
        // The limit comes from the 2-byte length prefix and applies to UTF-8 bytes, not
        // characters; "ab" writes 02 00 61 62.
        if (len > 65535) {
            throw new InvalidParameterException("input string too long");
        } else {
            writeShort(len);
            write(tmp);
            return this;
        }
    }


	/**
	 * 由byte[]的offset位置开始，连续copy length个给buffer的最后位置
	 * @param src
	 * @param offset
	 * @param length
	 * @return
	 */
    public final PacketWriter appendRange(byte src[], int offset, int length) {
        // Doubles capacity until the new bytes fit; for example, a 64-byte array with position 60
        // and 10 new bytes grows to 128.
        while (buffer.length - position < length) {
			buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        System.arraycopy(src, offset, buffer, position, length);
        position += length;
        totalSize += length;
        // Rewritten after every append, lowest byte at index 2.
        buffer[5] = (byte)(totalSize >>> 24);
        buffer[4] = (byte)((totalSize >>> 16) & 0xFF);
        buffer[3] = (byte)((totalSize >>> 8) & 0xFF);
        buffer[2] = (byte)(totalSize & 0xFF);
        return this;
    }

    public final PacketWriter writeIntArray(int values[]) {
        // Null and empty arrays both encode as a zero count, which PacketReader.readIntArray reads
        // back as an empty array.
        if (values == null || values.length == 0) {
            writeInt(0L);
        } else {
            writeInt(values.length);
            int values2[] = values;
            int i = values2.length;
            for (int j = 0; j < i; j++) {
                int value = values2[j];
                // Each element is one byte, so a value outside 0 to 255 throws after the count and
                // earlier elements are already in the buffer.
                writeByte(value);
            }

        }
        return this;
    }

    public final PacketWriter writeLongArray(long values[]) {
        if (values == null || values.length == 0) {
            writeInt(0L);
        } else {
            writeInt(values.length);
            long values2[] = values;
            int i = values2.length;
            for (int j = 0; j < i; j++) {
                long value = values2[j];
                // Unlike writeIntArray, each element takes 4 bytes in the unsigned 32-bit range.
                writeInt(value);
            }

        }
        return this;
    }

    public final byte[] getBytes() {
        return buffer;
    }

    /**
     * Includes the 6 header bytes.
     */
    public final int getLength() {
        return position;
    }

    public final PacketWriter writeShort(int ivalue) throws InvalidParameterException {
        if (ivalue < 0 || ivalue > 65535) {
            throw new InvalidParameterException("input parameter out of range");
        } else {
            byte arrValue[] = new byte[2];
            // Low byte first, matching how PacketReader.readString decodes the length.
            arrValue[1] = (byte)((0xFF00 & ivalue) >>> 8);
            arrValue[0] = (byte)(ivalue & 0x00FF);
            write(arrValue);
            return this;
        }
    }
}
