/*
 * Builds an outgoing request naming a uid and a cookId, stamped at construction with the next
 * sequence number from MyApplication. write sends a fixed leading integer and then seqId, uid and
 * cookId. read is empty, so the type is never filled from input.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class DeleteCookbookReq implements Packet {
        public int seqId = 0;
        public int uid = 0;
        public int  cookId = 0;
        
        public DeleteCookbookReq() {
                // seqId is assigned here, leaving callers to set only uid and cookId before write.
                seqId = MyApplication.nextSequence();
        }

        @Override
        public final void write(PacketWriter paramPacketWriter) {
                // An InvalidParameterException from the writer is printed and swallowed, so write
                // returns normally and the caller gets no sign that it failed.
                try {
                        // Order on the wire: 4103, seqId, uid, cookId.
                        paramPacketWriter
                                        .writeInt(4103L)
                                        .writeInt(seqId).writeInt(uid).writeInt(cookId);
                } catch (InvalidParameterException localInvalidParameterException) {
                        localInvalidParameterException.printStackTrace();
                }
        }

        @Override
        public final void read(PacketReader reader) {
        }

        @Override
        public final String toString() {
                StringBuilder localStringBuilder = new StringBuilder()
                                .append("PCS_DeleteCookbookReq [seq_id=")
                                .append(seqId).append(", uid=").append(uid)
                                .append(", cook_id=").append(cookId).append("]");
                return localStringBuilder.toString();
        }
}
