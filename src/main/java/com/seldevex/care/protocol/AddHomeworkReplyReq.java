/*
 * Builds an outgoing packet carrying reply text for one homework item. The caller fills uid,
 * kid_id, homework_id and content, and write serialises them after a fixed leading value and the
 * sequence id. read consumes nothing, so the type is send-only.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public final class AddHomeworkReplyReq implements Packet
{
    public int seq_id;
    public int uid;
    public int kid_id;
    public int homework_id;
    public String content;
    
    {
        // Runs for every new instance before any constructor body, so each packet keeps the number
        // nextSequence returned at creation.
        seq_id = MyApplication.nextSequence();
    }
    
    @Override
    public final void write(PacketWriter w)
    {
        try
        {
            // The chain order is the wire layout the receiver parses. If writeString throws, the
            // four ints are already in w, and the exception is only printed.
            w.writeInt(0x2704L).writeInt(seq_id)
            .writeInt(uid).writeInt(kid_id).writeInt(homework_id)
            .writeString(content);
        }
        catch (InvalidParameterException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        
    }

    @Override
    public final void read(PacketReader r)
    {
    }
    
    @Override
    public final String toString()
    {
        return "PCS_AddHomeworkReplyReq [seq_id=" + seq_id + ", uid=" + uid
                    + ", kid_id=" + kid_id + ", homework_id=" + homework_id
                    + ", strContent=" + content + "]";
    }

}
