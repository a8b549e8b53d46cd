/*
 * Decodes an incoming packet in three steps: the echoed sequence id, a one-byte status, and a list
 * whose elements readList builds as NewsListItem. write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.util.ArrayList;

public final class GetHomeworkRes implements Packet
{
    public int  seq_id;
    public int  status_code;
    /**
     * Starts empty, so toString shows [] if read never runs or stops before the list.
     */
    public ArrayList uinfos = new ArrayList();
    
    @Override
    public final void write(PacketWriter w)
    {
    }
    

    @SuppressWarnings("unchecked")
    @Override
    public final void read(PacketReader r)
    {
        try
        {
            seq_id = (int) r.readInt();
            status_code = r.readByte();
            // readList gets the element class and is the step that can raise
            // InstantiationException or IllegalAccessException. Each of these is only printed, and
            // uinfos then stays as it was.
            uinfos = (ArrayList) r.readList(NewsListItem.class);
            
        }
        catch (NotEnoughDataException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override 
    public final String toString()
    {
        return "PCS_GetHomeworkRes [seq_id=" + seq_id + ", status_code="
                + status_code + ", uinfos=" + uinfos + "]";
    }
}
