/*
 * Builds an outgoing request that names a uid and a courseId, and takes a fresh sequence number
 * from MyApplication in the constructor. write lays out a fixed leading integer followed by seqId,
 * uid and courseId. read is empty, so instances only travel outward.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.security.InvalidParameterException;

public final class DeleteCourseReq implements Packet {
        public int seqId = 0;
        public int uid = 0;
        public int  courseId = 0;
        
        public DeleteCourseReq() {
                // Because seqId is set at construction, only uid and courseId need assigning
                // before write.
                seqId = MyApplication.nextSequence();
        }

        @Override
        public final void write(PacketWriter paramPacketWriter) {
                // A thrown InvalidParameterException is printed and not passed on, so write
                // returns as if it succeeded.
                try {
                        // Fields go out as 6663, seqId, uid, courseId, in that order.
                        paramPacketWriter
                                        .writeInt(6663L)
                                        .writeInt(seqId).writeInt(uid).writeInt(courseId);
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
                                .append("PCS_DeleteCourseReq [seq_id=")
                                .append(seqId).append(", uid=").append(uid)
                                .append(", course_id=").append(courseId).append("]");
                return localStringBuilder.toString();
        }
}
