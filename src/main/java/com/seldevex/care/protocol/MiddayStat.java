/*
 * Decodes one list entry of GetMiddayStatRes as four ints: class_id, total, signin and leftMidday.
 * write adds nothing, and Serializable lets decoded entries pass through Java serialization.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;

public class MiddayStat implements Packet, Serializable
{    
    public int class_id;
    public int total;
    public int signin;
    public int leftMidday;

    @Override
    public final void write(PacketWriter w)
    {
    }

    @Override
    public final void read(PacketReader r)
    {
        // Only a NotEnoughDataException is caught. The trace is printed, and the fields after the
        // failing read keep their previous values.
        try
        {
            class_id = (int) r.readInt();
            total = (int) r.readInt();
            signin = (int) r.readInt();
            leftMidday = (int) r.readInt();
        }
        catch (NotEnoughDataException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String toString()
    {
        return "PCS_GetMiddayStatRes::MiddayStat [class_id=" + class_id
                + ", total=" + total + ", signin=" + signin
                + ", leftMidday=" + leftMidday + "]";
    }
}
