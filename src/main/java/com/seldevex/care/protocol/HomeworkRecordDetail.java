/*
 * Decodes one detailed record from a stream in a fixed order: an id, six strings, an author id and
 * a timestamp, then two nested lists, then a target name and kgId. The lists sit in the middle of
 * the layout. So targetName and kgId decode at the right offset only if every HwkAddition and
 * HomeworkReply element consumes exactly its own bytes. write adds nothing. Serializable lets a
 * decoded record be passed on through Java serialization.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class HomeworkRecordDetail implements Packet, Serializable
{
     public int    recordId;
     public String studentName;
     public String avatar;
     public String title;
     public String content;
     public String thumbnails;
     public String bigIcons;
     public int    authorId;
     public int    timestamp;
     
     /**
      * Both lists start empty, so a record whose read stops before them still shows [] in
      * toString.
      */
     public ArrayList addInfos = new ArrayList();
     public ArrayList replies = new ArrayList();
     
     public String    targetName;
     public int kgId;

    @Override
    public final void write(PacketWriter w)
    {
    }

    @Override
    public final void read(PacketReader r)
    {
        // Any of the four caught exceptions stops decoding at the failing field. The trace is
        // printed, fields already read keep their new values, and the rest keep their defaults.
        try
        {
            recordId = (int) r.readInt();
            studentName = r.readString();
            avatar = r.readString();
            title = r.readString();
            content = r.readString();
            thumbnails = r.readString();
            bigIcons = r.readString();
            authorId = (int) r.readInt();
            timestamp = (int) r.readInt();
            addInfos = (ArrayList) r.readList(HwkAddition.class);
            // HomeworkReply entries are built by readList from HomeworkReply.class, and each one
            // runs its own read on this same stream.
            replies = (ArrayList) r.readList(HomeworkReply.class);
            targetName = r.readString();
            kgId = (int) r.readInt();
        }
        catch (NotEnoughDataException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String toString()
    {
        // The labels in this string differ from the field names (strName, infoAdd, infoReply,
        // kg_id), so logs show those labels.
        return "PCS_GetHomeworkDetailRes::HwkRecordDetail [id=" + recordId + ", strName=" + studentName
                    + ", avatar=" + avatar + ", strTitle=" + title + ", strContent="
                    + content + ", Thumbnails=" + thumbnails + ", BigIcons=" + bigIcons
                    + ", author_id=" + authorId + ", timestamp=" + timestamp +
                    ", infoAdd=" + addInfos + ", infoReply=" + replies
                    + ", strTarget=" + targetName + ", kg_id=" + kgId
                    + "]";
    }

}
