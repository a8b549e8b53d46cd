/*
 * Builds the smallest outgoing packet here, made of a fixed leading value, the sequence id and
 * uid. All three are written as ints, and read consumes nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetMineInfoReq implements Packet
{
    public int seq_id;
    public int uid;
    
    {
        // Runs for every instance, so each packet carries the number nextSequence returned when it
        // was built.
        seq_id = MyApplication.nextSequence();
    }
    
    @Override
    public final void write(PacketWriter w)
    {
        w.writeInt(0x107L).writeInt(seq_id).writeInt(uid);
    }

    @Override
    public final void read(PacketReader r)
    {
    }
    
    @Override
    public final String toString()
    {
        return "PCS_GetMineInfoReq [seq_id=" + seq_id + ", uid=" + uid + "]";
    }

}
