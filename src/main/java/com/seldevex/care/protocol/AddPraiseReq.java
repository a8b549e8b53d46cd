/*
 * Builds an outgoing request naming a uid, a kidId and a newsId, and gives it a sequence number
 * when it is constructed. write emits a fixed leading integer and then the four fields in a set
 * order. read does nothing, so this type is only ever serialized and never filled from input.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class AddPraiseReq implements Packet {
        public int seqId = 0;
        public int uid = 0;
        public int kidId = 0;
        public int newsId = 0;

        public AddPraiseReq() {
                // seqId is fixed here, so callers set only uid, kidId and newsId before calling
                // write.
                this.seqId = MyApplication.nextSequence();
        }

        @Override
        public final void write(PacketWriter paramPacketWriter) {
                // Wire order is 6916, seqId, uid, kidId, newsId, and a parser must take them in
                // this same order.
                paramPacketWriter
                                .writeInt(6916L).writeInt(seqId)
                                .writeInt(uid).writeInt(kidId).writeInt(newsId);
        }

        @Override
        public final void read(PacketReader reader) {
        }

        @Override
        public final String toString() {
                StringBuilder localStringBuilder = new StringBuilder()
                                .append("PCS_AddPraiseReq [seq_id=")
                                .append(seqId).append(", uid=").append(uid)
                                .append(", kid_id=").append(kidId)
                                .append(", news_id=").append(newsId).append("]");
                return localStringBuilder.toString();
        }
}
