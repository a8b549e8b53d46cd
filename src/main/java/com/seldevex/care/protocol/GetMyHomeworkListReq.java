/*
 * Builds an outgoing packet asking for up to limit entries for uid, from start_seq. The fields are
 * written after a fixed leading value, and read consumes nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetMyHomeworkListReq implements Packet
{
    public int seq_id;
    public int uid;
    public int start_seq;
    public int query_type;
    public int limit;
    
    {
        // Each instance takes its own number from nextSequence at creation.
        seq_id = MyApplication.nextSequence();
    }
    
    @Override
    public final void write(PacketWriter w)
    {
        // The layout is the leading value, seq_id, uid and start_seq as ints, query_type as one
        // byte, then limit.
        w.writeInt(0x2107L).writeInt(seq_id).writeInt(uid)
        .writeInt(start_seq).writeByte(query_type).writeInt(limit);
    }

    @Override
    public final void read(PacketReader r)
    {
        
    }
    
    @Override
    public final String toString()
    {
        return "PCS_GetMyHomeworkListReq [seq_id=" + seq_id + ", uid=" + uid
                    + ", start_seq=" + start_seq + ", query_type="
                    + query_type + ", limit=" + limit + "]";
    }
    
    
}
