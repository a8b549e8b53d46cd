/*
 * Builds an outgoing packet keyed by uid, timestamp and class_id. write sends five ints in a fixed
 * order, and read consumes nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

public final class GetMiddayAbsenceReq implements Packet
{    
    public int seq_id;
    public int uid;
    public int timestamp;
    public int class_id;
    
    {
        // Each new instance draws its own number from nextSequence during construction.
        seq_id = MyApplication.nextSequence();
    }
    
    @Override
    public final void write(PacketWriter w)
    {
        // The layout is the fixed leading value, seq_id, uid, timestamp and class_id, all through
        // writeInt.
        w.writeInt(0x2a07L).writeInt(seq_id).writeInt(uid).writeInt(timestamp).writeInt(class_id);
    }

    @Override
    public final void read(PacketReader r)
    {
        
    }
    
    @Override
    public final String toString()
    {
        return "PCS_GetMiddayAbsenceReq [seq_id=" + seq_id + ", uid=" + uid
                    + ", timestamp=" + timestamp + ", class_id=" + class_id
                    + "]";
    }

}
