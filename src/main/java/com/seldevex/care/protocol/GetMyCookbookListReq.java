/*
 * Builds an outgoing packet asking for up to limit entries for uid and kid_id, from start_seq.
 * write lays them out after a fixed leading value, and read consumes nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetMyCookbookListReq implements Packet
{
    public int seq_id;
    public int uid;
    public int kid_id;
    public int start_seq;
    public int query_type;
    public int limit;
    
    {
        // Each instance draws a fresh number from nextSequence at construction.
        seq_id = MyApplication.nextSequence();
    }
    
    @Override
    public final void write(PacketWriter w)
    {
        // query_type is written as a single byte between kid_id/start_seq and limit, and every
        // other field is an int.
        w.writeInt(0x2007L).writeInt(seq_id).writeInt(uid)
        .writeInt(kid_id).writeInt(start_seq).writeByte(query_type)
        .writeInt(limit);
    }

    @Override
    public final void read(PacketReader r)
    {
        
    }
    
    @Override
    public final String toString()
    {
        return "PCS_GetMyCookbookListReq [seq_id=" + seq_id + ", uid=" + uid
                    + ", kid_id=" + kid_id + ", start_seq=" + start_seq
                    + ", query_type=" + query_type + ", limit=" + limit + "]";
    }

}
