/*
 * Relays send actions from the input layout to the chat activity, splitting text into chunks and
 * posting voice sends to the UI thread.
 */
package com.seldevex.care.module.chat;

import com.seldevex.care.common.views.MySendLayout.OnSendListener;

final class ChatSendListener implements OnSendListener {
    final ChatBaseActivity activity;

    ChatSendListener(ChatBaseActivity chatbaseactivity) {
        activity = chatbaseactivity;
    }

    // Long texts are sent in chunks of 5000 characters
    public final void sendText(String s) {
        String s2;
        // k is the chunk count, rounded up. For example, 12000 characters give 2 plus 1 for the
        // remainder, so the chunks are 0-5000, 5000-10000 and 10000-12000. An empty string gives 0
        // and sends nothing.
        int k = s.length() / 5000;
        if (s.length() % 5000 != 0) {
        	k +=1;
        }
        int i=0;
        for(;i<k;i++)
        {
        	if(k ==1)
        	{
        		activity.sendText(s, false);
        	}else if(k>i+1)
        	{
	        	s2 = s.substring(i*5000,(i+1)*5000);
	        	activity.sendText(s2, false);
        	}else
        	{
        		s2 =s.substring(i*5000);
        		activity.sendText(s2, false);
        	}
        }
        
    }

    public final void sendVoice(String s) {
        // SendVoiceRunnable is built with this listener and the given string, and runs on the UI
        // thread.
        activity.runOnUiThread(new SendVoiceRunnable(this, s));
    }
}
