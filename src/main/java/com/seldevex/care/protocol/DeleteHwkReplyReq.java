/*
 * Builds an outgoing request naming a uid, a homeworkId and a replyId within that homework,
 * numbered at construction by MyApplication. write emits a fixed leading integer followed by the
 * four fields in a set order. read is empty, so this type only travels outward, and toString
 * prints every field.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class DeleteHwkReplyReq implements Packet {
        public int seqId = 0;
        public int uid = 0;
        public int  homeworkId = 0;
        public int replyId = 0;
        
        public DeleteHwkReplyReq() {
                // seqId is fixed here, so callers set uid, homeworkId and replyId before calling
                // write.
                seqId = MyApplication.nextSequence();
        }

        @Override
        public final void write(PacketWriter paramPacketWriter) {
                // A thrown InvalidParameterException is printed and dropped, so write returns
                // normally even when the writer refused a value.
                try {
                        // Wire order is 19719, seqId, uid, homeworkId, replyId. A parser must use
                        // the same order, with replyId last.
                        paramPacketWriter
                                        .writeInt(19719L)
                                        .writeInt(seqId).writeInt(uid).writeInt(homeworkId)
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
                                .append("PCS_DeleteHwkReplyReq [seq_id=")
                                .append(seqId).append(", uid=").append(uid)
                                .append(", homework_id=").append(homeworkId)
                                .append(", reply_id=").append(replyId)
                                .append("]");
                return localStringBuilder.toString();
        }
}
