/*
 * Builds an outgoing packet for uid and timestamp over several class ids. The ids go as a long
 * array after the fixed leading value and three ints, and read consumes nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.Arrays;

public final class GetMiddayStatReq implements Packet
{
    public int seq_id;
    public int uid;
    public int timestamp;
    public long[] class_ids;
    
    {
        // Each instance takes its own value from nextSequence at creation.
        seq_id = MyApplication.nextSequence();
    }
    
    @Override
    public final void write(PacketWriter w)
    {
        // writeLongArray handles the variable-length id list, which is placed last in the layout.
        w.writeInt(0x2807L).writeInt(seq_id).writeInt(uid).writeInt(timestamp).writeLongArray(class_ids);
    }

    @Override
    public final void read(PacketReader r)
    {
        
    }
    
    @Override
    public final String toString()
    {
        // Arrays.toString prints null for an unset class_ids instead of throwing.
        return "PCS_GetMiddayStatReq [seq_id=" + seq_id + ", uid=" + uid
                    + ", timestamp=" + timestamp + ", class_ids="
                    + Arrays.toString(class_ids) + "]";
    }
}
