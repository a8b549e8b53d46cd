/*
 * Decodes a reply carrying a sequence id and a status code read as a byte. write produces nothing,
 * and toString prints the two fields in brackets.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class DeleteCourseRes implements Packet {
        public int seqId = 0;
        public int statusCode = 0;

        @Override
        public final void write(PacketWriter paramPacketWriter) {
        }

        @Override
        public final void read(PacketReader reader) {
                // A NotEnoughDataException is printed and dropped, so read returns normally.
                // Unread fields keep their old values, which means statusCode is still 0 on a
                // fresh object when the input ends after seqId.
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
                                .append("PCS_DeleteCourseRes [seq_id=")
                                .append(seqId).append(", status_code=")
                                .append(statusCode).append("]");
                return localStringBuilder.toString();
        }
}
