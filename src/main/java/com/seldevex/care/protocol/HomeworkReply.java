/*
 * Decodes one reply entry in a fixed order: reply_id, homework_id, the content string, author_id,
 * timestamp, then a name and an avatar string. HomeworkRecordDetail builds these as elements of
 * its reply list through readList, so each read must consume exactly this entry's bytes. write
 * adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class HomeworkReply implements Packet, Serializable
{
    public int reply_id;
    public int homework_id;
    public String content;
    public int author_id;
    public int timestamp;
    public String studentName;
    public String avatar;

    @Override
    public final void write(PacketWriter w)
    {
    }

    @Override
    public final void read(PacketReader r)
    {
        // A NotEnoughDataException or UnsupportedEncodingException stops decoding at the failing
        // field. The trace is printed, and later fields keep their previous values.
        try
        {
            reply_id = (int) r.readInt();
            homework_id = (int) r.readInt();
            content = r.readString();
            author_id = (int) r.readInt();
            timestamp = (int) r.readInt();
            studentName = r.readString();
            avatar = r.readString();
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
        // The labels differ from the field names, for example strContent and strName, so logs show
        // those forms.
        return "PCS_GetHomeworkDetailRes::HwkReply [reply_id=" + reply_id + ", homework_id=" + homework_id
                    + ", strContent=" + content + ", author_id=" + author_id
                    + ", timestamp=" + timestamp + ", strName=" + studentName + ", avatar=" + avatar
                    + "]";
    }
}
