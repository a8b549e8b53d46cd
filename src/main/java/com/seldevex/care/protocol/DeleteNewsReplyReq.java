/*
 * Builds an outgoing request naming a uid, a newsId and a replyId under that news item, and gives
 * it a sequence number from MyApplication in the constructor. write lays out a fixed leading
 * integer and then the four fields. read does nothing, and toString renders each field.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class DeleteNewsReplyReq implements Packet {
        public int seqId = 0;
        public int uid = 0;
        public int  newsId = 0;
        public int replyId = 0;
        
        public DeleteNewsReplyReq() {
                // Only uid, newsId and replyId remain for callers to set before write, since seqId
                // is assigned here.
                seqId = MyApplication.nextSequence();
        }

        @Override
        public final void write(PacketWriter paramPacketWriter) {
                // An InvalidParameterException is printed and swallowed, so the caller sees write
                // return as usual.
                try {
                        // Fields go out as 1287, seqId, uid, newsId, replyId, and any reader must
                        // follow the same sequence.
                        paramPacketWriter
                                        .writeInt(1287L)
                                        .writeInt(seqId).writeInt(uid).writeInt(newsId)
                                        .writeInt(replyId);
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
                                .append("PCS_DeleteNewsReplyReq [seq_id=")
                                .append(seqId).append(", uid=").append(uid)
                                .append(", news_id=").append(newsId)
                                .append(", reply_id=").append(replyId)
                                .append("]");
                return localStringBuilder.toString();
        }
}
