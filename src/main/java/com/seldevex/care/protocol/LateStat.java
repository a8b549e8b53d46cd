/*
 * Decodes one list entry of GetLateStatRes as three ints in the order class_id, uTotal, uLate.
 * write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;

public class LateStat implements Packet, Serializable
{
    public int class_id;
    public int uTotal;
    public int uLate;

    @Override
    public final void write(PacketWriter w)
    {
    }

    @Override
    public final void read(PacketReader r)
    {
        // Only NotEnoughDataException is caught here. On it the trace is printed, and the unread
        // fields keep their values.
        try
        {
            class_id = (int) r.readInt();
            uTotal = (int) r.readInt();
            uLate = (int) r.readInt();
        }
        catch (NotEnoughDataException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String toString()
    {
        return "PCS_GetLateStatRes::LateStat [class_id=" + class_id
                    + ", uTotal=" + uTotal + ", uLate=" + uLate + "]";
    }
}
