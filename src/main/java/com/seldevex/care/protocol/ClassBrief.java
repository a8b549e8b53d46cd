/*
 * Holds one class entry decoded from a byte stream. read fills the id, the name and two one-byte
 * codes in wire order, and write adds nothing. The type is Serializable, so decoded entries can be
 * passed on through Java serialization.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ClassBrief implements Packet, Serializable
{
    public int classId;
    public String name;
    public int trustType;
    public int classType;

    @Override
    public final void write(PacketWriter w)
    {
    }

    @Override
    public final void read(PacketReader r)
    {
        // If any read throws, the trace is printed and the fields after the failing one keep their
        // previous values.
        try
        {
            classId = (int) r.readInt();
            name = r.readString();
            // trustType and classType are one byte each and follow the variable-length name.
            trustType = r.readByte();
            classType = r.readByte();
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
        // The labels in this string differ from the field names, so logs show class_id, strName
        // and so on.
        return "PCS_GetMineInfoRes::ClassBrief [class_id=" + classId
                    + ", strName=" + name + ", trust_type=" + trustType
                    + ", class_type=" + classType + "]";
    }
}
