/*
 * Decodes one entry in a fixed order: an int, a string, an int, then three strings.
 * GetLateRecordRes builds these as list elements through readList from LateRecord.class. write
 * adds nothing. Serializable lets decoded entries be passed on through Java serialization.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class LateRecord implements Packet, Serializable
{    
    public int kid_id;
    public String kid_name;
    public int signin_time;
    public String sender;
    public String signin_photo;
    public String remark;

    @Override
    public final void write(PacketWriter w)
    {
    }

    @Override
    public final void read(PacketReader r)
    {
        // If any read throws, the trace is printed, and the fields after the failing one keep
        // their previous values.
        try
        {
            kid_id = (int) r.readInt();
            kid_name = r.readString();
            // kid_name must consume exactly its own bytes for signin_time to decode at the right
            // offset.
            signin_time = (int) r.readInt();
            sender = r.readString();
            signin_photo = r.readString();
            remark = r.readString();
        }
        catch (NotEnoughDataException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String toString()
    {
        return "PCS_GetLateRecordRes::LateRecord [kid_id=" + kid_id
                    + ", kid_name=" + kid_name + ", signin_time=" + signin_time
                    + ", sender=" + sender + ", signin_photo=" + signin_photo
                    + ", remark=" + remark + "]";
    }
}
