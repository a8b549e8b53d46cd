package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * One class entry in the GetMineInfoRes class list. The field order here is the layout of each
 * element.
 */
public class ClassBrief implements Packet, Serializable
{
    public int class_id;
    public String name;
    public int trust_type;
    public int class_type;

    @Override
    public final void write(PacketWriter w)
    {
    }

    @Override
    public final void read(PacketReader r)
    {
        // If a read throws, the fields after the failing one are left unassigned by this call.
        try
        {
            class_id = (int) r.readInt();
            name = r.readString();
            // trust_type and class_type are one byte each and follow the variable-length name.
            trust_type = r.readByte();
            class_type = r.readByte();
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
        return "PCS_GetMineInfoRes::ClassBrief [class_id=" + class_id
                    + ", strName=" + name + ", trust_type=" + trust_type
                    + ", class_type=" + class_type + "]";
    }
}
