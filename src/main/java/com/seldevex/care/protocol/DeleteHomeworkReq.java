/*
 * Builds an outgoing request naming a uid and a homeworkId, with a sequence number drawn from
 * MyApplication at construction. write emits a fixed leading integer and then seqId, uid and
 * homeworkId. read does nothing, so the type is never parsed.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class DeleteHomeworkReq implements Packet {
        public int seqId = 0;
        public int uid = 0;
        public int  homeworkId = 0;
        
        public DeleteHomeworkReq() {
                // Setting seqId here means callers assign only uid and homeworkId before write.
                seqId = MyApplication.nextSequence();
        }

        @Override
        public final void write(PacketWriter paramPacketWriter) {
                // An InvalidParameterException from any write call is printed and not rethrown, so
                // write gives the caller no sign of failure.
                try {
                        // Fields are written as 5383, seqId, uid, homeworkId.
                        paramPacketWriter
                                        .writeInt(5383L)
                                        .writeInt(seqId).writeInt(uid).writeInt(homeworkId);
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
                                .append("PCS_DeleteHomeworkReq [seq_id=")
                                .append(seqId).append(", uid=").append(uid)
                                .append(", homework_id=").append(homeworkId).append("]");
                return localStringBuilder.toString();
        }
}
