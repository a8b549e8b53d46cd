/*
 * Decodes a reply carrying a sequence id and a status code read as a single byte. write produces
 * nothing, and toString prints both fields inside brackets.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class DeleteHwkReplyRes implements Packet {
        public int seqId = 0;
        public int statusCode = 0;

        @Override
        public final void write(PacketWriter paramPacketWriter) {
        }

        @Override
        public final void read(PacketReader reader) {
                // A NotEnoughDataException is printed and not rethrown. Any field left unread
                // keeps its prior value, so on a fresh object that received only seqId, statusCode
                // remains 0.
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
                                .append("PCS_DeleteHwkReplyRes [seq_id=")
                                .append(seqId).append(", status_code=")
                                .append(statusCode).append("]");
                return localStringBuilder.toString();
        }
}
