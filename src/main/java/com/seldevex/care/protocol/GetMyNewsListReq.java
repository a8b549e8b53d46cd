/*
 * Builds an outgoing packet asking for up to limit entries for uid, from start_seq, in the
 * direction dir. write sends them after a fixed leading value, and read consumes nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetMyNewsListReq implements Packet
{
    public int seq_id;
    public int uid;
    public int start_seq;
    public int dir;
    public int limit;

    {
        // Runs for every instance, giving each packet a fresh number from nextSequence.
        seq_id = MyApplication.nextSequence();
    }

    @Override
    public final void write(PacketWriter w)
    {
        // dir is written as one byte between start_seq and limit, and every other field is an int.
        w.writeInt(0x1E07L).writeInt(seq_id).writeInt(uid).writeInt(start_seq).writeByte(dir)
                    .writeInt(limit);
    }

    @Override
    public final void read(PacketReader r)
    {

    }

    @Override
    public final String toString()
    {
        return "PCS_GetMyNewsListReq [seq_id=" + seq_id + ", uid=" + uid + ", start_seq=" + start_seq
                    + ", dir=" + dir + ", limit=" + limit + "]";
    }

}
