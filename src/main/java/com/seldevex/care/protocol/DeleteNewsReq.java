/*
 * Builds an outgoing request naming a uid and a newsId, with a sequence number drawn from
 * MyApplication when it is constructed. write emits a fixed leading integer and then seqId, uid
 * and newsId. read is empty, so the type is only ever serialized.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class DeleteNewsReq implements Packet {
        public int seqId = 0;
        public int uid = 0;
        public int  newsId = 0;
        
        public DeleteNewsReq() {
                // seqId is set at construction, so callers fill only uid and newsId before write.
                seqId = MyApplication.nextSequence();
        }

        @Override
        public final void write(PacketWriter paramPacketWriter) {
                // A thrown InvalidParameterException is printed and not passed on, leaving the
                // caller unaware that write stopped early.
                try {
                        // Wire order: 1031, seqId, uid, newsId.
                        paramPacketWriter
                                        .writeInt(1031L)
                                        .writeInt(seqId).writeInt(uid).writeInt(newsId);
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
                                .append("PCS_DeleteNewsReq [seq_id=")
                                .append(seqId).append(", uid=").append(uid)
                                .append(", news_id=").append(newsId).append("]");
                return localStringBuilder.toString();
        }
}
