/*
 * Decodes an incoming packet in stream order: sequence id, one-byte status, one-byte type, kg_id,
 * an int array, a list of ClassBrief entries, and three strings. Each ClassBrief in the list reads
 * its own int, string and two bytes. The three trailing strings land at the right offset only if
 * those entries consume exactly their bytes. write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public final class GetMineInfoRes implements Packet
{
    public int seq_id;
    public int status_code;  
    public int type;
    public int  kg_id;
    /**
     * Starts as an empty array rather than null, so Arrays.toString prints [] before a successful
     * read.
     */
    public int[] gradeList = {};
    /**
     * Empty until readList fills it, so toString shows [] after a failure before this field.
     */
    public ArrayList classList = new ArrayList();

    public String name;
    public String avatar;
    public String forumName;
	
    @Override
    public final void write(PacketWriter w)
    {
    }
    

    @Override
    public final void read(PacketReader r)
    {
        // Any of the four caught exceptions stops decoding at the failing field. The trace is
        // printed, and the later fields keep their defaults: null strings, zero ints and the empty
        // collections.
        try
        {
            seq_id = (int) r.readInt();
            status_code = r.readByte();
            type = r.readByte();
            kg_id = (int) r.readInt();
            gradeList = r.readIntArray();
            classList = (ArrayList) r.readList(ClassBrief.class);
            name = r.readString();
            avatar = r.readString();
            forumName = r.readString();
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
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public final String toString()
    {
        return "PCS_GetMineInfoRes [seq_id=" + seq_id + ", status_code="
                + status_code + ", type=" + type + ", kg_id=" + kg_id
                + ", gradeList=" + Arrays.toString(gradeList)
                + ", classList=" + classList + ", strName=" + name
                + ", avatar=" + avatar + ", forum_name=" + forumName + "]";
    }

}
