/*
 * Parses a reply made of a sequence id and a status code. write is empty, so this type only comes
 * from incoming data, and toString renders both fields as text.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class AddPraiseRes implements Packet {
        public int seqId = 0;
        public int statusCode = 0;

        @Override
        public final void write(PacketWriter paramPacketWriter) {
        }

        @Override
        public final void read(PacketReader reader) {
                // When data runs out, the exception is printed and not rethrown. Fields not yet
                // reached keep their prior values, so on a fresh object whose input only covers
                // seqId, statusCode stays 0.
                try {
                        seqId = (int) reader.readInt();
                        // The value from readByte is widened into the int field.
                        statusCode = reader.readByte();
                } catch (NotEnoughDataException localNotEnoughDataException) {
                        localNotEnoughDataException.printStackTrace();
                }
        }

        @Override
        public final String toString() {
                StringBuilder localStringBuilder = new StringBuilder()
                                .append("PCS_AddPraiseRes [seq_id=")
                                .append(seqId).append(", status_code=")
                                .append(statusCode).append("]");
                return localStringBuilder.toString();
        }
}
