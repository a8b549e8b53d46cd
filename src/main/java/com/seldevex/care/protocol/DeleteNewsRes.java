/*
 * Reads a reply holding a sequence id and a one-byte status code. write does nothing, and toString
 * lists the two fields in brackets.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class DeleteNewsRes implements Packet {
        public int seqId = 0;
        public int statusCode = 0;

        @Override
        public final void write(PacketWriter paramPacketWriter) {
        }

        @Override
        public final void read(PacketReader reader) {
                // When the reader runs short, the exception is printed and dropped. Unread fields
                // keep their old values, so statusCode stays 0 on a fresh object whose input ended
                // after seqId.
                try {
                        seqId = (int) reader.readInt();
                        statusCode = reader.readByte();
                } catch (NotEnoughDataException localNotEnoughDataException) {
                        localNotEnoughDataException.printStackTrace();
                }
        }

        @Override
        public final String toString() {
                StringBuilder localStringBuilder = new StringBuilder()
                                .append("PCS_DeleteNewsRes [seq_id=")
                                .append(seqId).append(", status_code=")
                                .append(statusCode).append("]");
                return localStringBuilder.toString();
        }
}
