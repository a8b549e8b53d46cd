/*
 * Builds an outgoing packet that asks for up to limit homework entries for uid, from start_seq.
 * write lays the fields out after a fixed leading value, and read consumes nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetHomeworkReq implements Packet
{
    public int seq_id;
    public int uid;
    public int start_seq;
    public int query_type;
    public int limit;
    
    {
        // Each instance takes a fresh number from nextSequence when it is constructed.
        seq_id = MyApplication.nextSequence();
    }
    
    @Override
    public final void write(PacketWriter w)
    {
        // query_type goes out through writeByte between the ints, so only the byte form reaches
        // the stream.
        w.writeInt(0x1307L).writeInt(seq_id).writeInt(uid)
        .writeInt(start_seq).writeByte(query_type).writeInt(limit);
    }

    @Override
    public final void read(PacketReader r)
    {
        
    }
    
    @Override
    public final String toString()
    {
        return "PCS_GetHomeworkReq [seq_id=" + seq_id + ", uid=" + uid
                    + ", start_seq=" + start_seq + ", query_type="
                    + query_type + ", limit=" + limit + "]";
    }

}
